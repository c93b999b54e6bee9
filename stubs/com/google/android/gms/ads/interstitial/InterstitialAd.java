package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (see FullScreenAdStandIn for what it does).
 */
public class InterstitialAd extends FullScreenAdStandIn {

    private static InterstitialAd showingAd;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        answerLoad(adUnitId, loadCallback::onAdFailedToLoad, () -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        if (showOnce()) showingAd = this;
    }

    /** Closes the interstitial on screen; returns false when none is showing. */
    public static boolean dismissShowingAd() {
        InterstitialAd ad = showingAd;
        showingAd = null;
        return dismiss(ad);
    }
}
