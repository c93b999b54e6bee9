package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: load hands a new ad to the callback's onAdLoaded
 * on the main thread (onAdFailedToLoad when no ad unit id is given). show(Activity) puts the ad
 * "on screen" and runs onAdShowedFullScreenContent and onAdImpression; an ad shows only once.
 * There is no close button: the ad on screen stays until dismissShowingAd() (the stand-in's own
 * hook for tests) closes it, which runs onAdDismissedFullScreenContent.
 */
public class InterstitialAd {

    private static InterstitialAd showingAd;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"));
            else
                loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            if (fullScreenContentCallback != null)
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            return;
        }
        shown = true;
        showingAd = this;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        }
    }

    /**
     * Closes the interstitial on screen, as the user's close button would. Returns false when none
     * is showing.
     */
    public static boolean dismissShowingAd() {
        InterstitialAd ad = showingAd;
        if (ad == null) return false;
        showingAd = null;
        if (ad.fullScreenContentCallback != null)
            ad.fullScreenContentCallback.onAdDismissedFullScreenContent();
        return true;
    }
}
