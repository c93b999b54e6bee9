package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * What the stand-ins for Google Mobile Ads' full-screen ads (InterstitialAd, AppOpenAd) share, not
 * a class of the library: a load answers on the main thread (failed when no ad unit id is given);
 * show puts the ad "on screen" and runs onAdShowedFullScreenContent and onAdImpression, once per
 * ad. There is no close button: the ad on screen stays until its class's dismissShowingAd() (the
 * stand-in's own hook for tests) closes it, which runs onAdDismissedFullScreenContent; after
 * failNextShow, the next show reports onAdFailedToShowFullScreenContent instead.
 */
public abstract class FullScreenAdStandIn {

    /**
     * Static, so failNextShow applies to the next show of any full-screen ad, interstitial or app
     * open.
     */
    private static String showFailure;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    /** The stand-in's own hook for tests: the next show fails with this message, as when an ad can't be shown. */
    public static void failNextShow(String message) {
        showFailure = message;
    }

    protected static void answerLoad(String adUnitId, Consumer<LoadAdError> failed, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                failed.accept(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"));
            else
                loaded.run();
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Puts the ad on screen unless it has been shown before; returns whether it is on screen now. */
    protected boolean showOnce() {
        if (shown || showFailure != null) {
            String message = shown ? "The ad has already been shown." : showFailure;
            showFailure = null;
            if (fullScreenContentCallback != null)
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError(1, message, "com.google.android.gms.ads"));
            return false;
        }
        shown = true;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        }
        return true;
    }

    /** Closes the given ad on screen, as the user's close button would; false when it is null. */
    protected static boolean dismiss(FullScreenAdStandIn ad) {
        if (ad == null) return false;
        if (ad.fullScreenContentCallback != null)
            ad.fullScreenContentCallback.onAdDismissedFullScreenContent();
        return true;
    }
}
