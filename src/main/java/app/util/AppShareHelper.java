package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.pelvodex.sneakernews.R;

/**
 * Store page, rating, problem report and sharing of the app.
 */
public class AppShareHelper {

    private static final String STORE_APP_URL = "market://details?id=";
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the app's page in the store app, or in the browser when no store app is installed.
     */
    public static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APP_URL + packageName));
        // NEW_TASK lets a non-activity context start the store. The same intent, flag included, is
        // reused for the web fallback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles market: links, so the intent is retried with the web URL. If nothing
            // handles that either, ActivityNotFoundException propagates to the caller.
            intent.setData(Uri.parse(STORE_WEB_URL + packageName));
            context.startActivity(intent);
        }
    }

    public static void rateApp(Activity activity) {
        openStorePage(activity);
    }

    /**
     * Starts a mail about a problem, its subject naming the app and its version; the user picks
     * the mail app and fills in the recipient.
     */
    public static void reportApp(Activity activity) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_app_subject,
                activity.getString(R.string.app_name), AppUtils.getAppVersionName(), AppUtils.getAppVersionCode()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.report_app)));
    }

    /**
     * Shares the app's store web link as plain text.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The web link, not the market: one, is shared so any recipient can open it.
        intent.putExtra(Intent.EXTRA_TEXT, STORE_WEB_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }
}
