package app.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.BannerAdManager;

import app.prefs.AppSettings;

/**
 * The exit prompt of the main screen, showing the quit banner inside it.
 */
public class AdDisplayHelper {

    /**
     * Created on first use. The helper keeps no state of its own.
     */
    private static AdDisplayHelper instance;

    public static AdDisplayHelper getInstance() {
        if (instance == null)
            instance = new AdDisplayHelper();
        return instance;
    }

    /**
     * Asks whether to leave; confirming finishes the activity. While the quit ad slot allows it,
     * the quit banner of the given manager is handed into the dialog's ad frame;
     * attachBannerToGroup copies the banner's visibility onto the frame, so only a loaded banner
     * shows.
     */
    public void showAd(Activity activity, BannerAdManager quitBannerAd) {
        // The cancel side gets no handler, so declining only closes the dialog.
        AlertDialog dialog = DialogUtils.showConfirmDialog(activity, R.string.msg_exit_app, null, null,
                (dialogInterface, which) -> activity.finish());
        // With no manager, or while shouldShowAd(3) is false, the dialog shows without touching
        // the ad frame.
        if (quitBannerAd != null && AppSettings.shouldShowAd(3))
            quitBannerAd.loadQuitBannerSimple(activity, dialog.findViewById(R.id.fr_quit_ads));
    }
}
