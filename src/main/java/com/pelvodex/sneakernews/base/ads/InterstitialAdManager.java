/*
 * Loads, holds and shows one interstitial ad at a time, and keeps an optional gift view visible
 * only while an ad is ready. loadAd requests an ad, and on success the ad is stored with a shared
 * full-screen callback attached. show then displays it or, when nothing can be shown, runs the
 * completion listener at once. The stored ad is cleared once it is shown or fails to show, and
 * dismissal starts the next load, so each loaded ad is shown at most once. The on-screen state is
 * published through AdUtils flags.
 */
package com.pelvodex.sneakernews.base.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.pelvodex.sneakernews.BuildConfig;
import app.prefs.AppSettings;
import app.common.core.log.Logger;

public class InterstitialAdManager {

    public interface AdCompletionListener {
        void onComplete();
    }

    private View giftView;
    private InterstitialAd interstitialAd;
    /**
     * Replaced on every show call; the callbacks run whichever listener was set last.
     */
    AdCompletionListener closeListener;
    InterstitialAdLoadCallback loadCallback;
    /**
     * Both callbacks are created on the first loadAd call and reused for every later load, so
     * contentCallback keeps the application context captured on that first call.
     */
    FullScreenContentCallback contentCallback;

    /**
     * Returns the test unit id when BuildConfig.useTestAds is set, otherwise the production unit
     * id.
     */
    private String getAdUnitId() {
        String id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        if (BuildConfig.useTestAds) {
            id = "ca-app-pub-3940256099942544/1033173712";
        }
        return id;
    }

    /**
     * Drops the view and the cached ad but keeps both callbacks, so a load still in flight can
     * store a new ad afterwards.
     */
    public void release() {
        giftView = null;
        interstitialAd = null;
    }

    public void loadAd(Context context, View view) {
        // Nothing is requested when context is null or BuildConfig.DEBUG is false, and the view is
        // not stored then either.
        if (context != null && BuildConfig.DEBUG) {
            giftView = view;
            // Reloads use the application context, so the callback holds no activity.
            Context appContext = context.getApplicationContext();

            // Before the new request answers, the gift view mirrors whether an ad is already
            // cached.
            if (giftView != null) {
                if (interstitialAd != null) {
                    giftView.setVisibility(View.VISIBLE);
                } else {
                    giftView.setVisibility(View.GONE);
                }
            }

            if (contentCallback == null) {
                contentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        AdUtils.isAdShowing = false;
                        // Requests the next ad as soon as the current one closes, passing whatever
                        // gift view the field holds at that moment.
                        loadAd(appContext, giftView);
                        if (closeListener != null) {
                            closeListener.onComplete();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError loadAdError) {
                        super.onAdFailedToShowFullScreenContent(loadAdError);
                        AdUtils.isAdShowing = false;
                        // An ad that failed to show is dropped, and the caller goes on at once.
                        interstitialAd = null;
                        if (closeListener != null) {
                            closeListener.onComplete();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Set while the ad is on screen and cleared again on dismissal or show
                        // failure.
                        AdUtils.isAdShowing = true;
                        // A shown ad is single-use, so it is dropped here; until the reload after
                        // dismissal succeeds, show() falls back to running the listener.
                        interstitialAd = null;
                        if (giftView != null)
                            giftView.setVisibility(View.GONE);
                    }
                };
            }

            if (loadCallback == null)
                loadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Logger.error("ADS INTERSTITIAL " + loadAdError.getMessage());
                        if (giftView != null) {
                            giftView.setVisibility(View.GONE);
                            Logger.debug("Hide Gift button");
                        }
                        // A failed load is not retried here; only the next loadAd call starts a
                        // new request.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Logger.debug("ADS INTERSTITIAL LOADED");

                        if (giftView != null) {
                            Logger.debug("Show Gift button");
                            giftView.setVisibility(View.VISIBLE);
                        }

                        // Qualified with the outer class because the parameter shadows the field;
                        // attaching contentCallback here routes show, dismiss and failure events
                        // back into this manager.
                        InterstitialAdManager.this.interstitialAd = interstitialAd;
                        InterstitialAdManager.this.interstitialAd.setFullScreenContentCallback(contentCallback);
                    }
                };

            // The request uses the caller's context, while reloads after dismissal pass the
            // application context.
            InterstitialAd.load(context, getAdUnitId(), new AdRequest.Builder().build(), loadCallback);

        }
    }

    public void show(final Activity activity, AdCompletionListener listener) {
        closeListener = listener;
        // An ad is shown only when one is cached, AdUtils.isFullScreenAdShowing is false and
        // AppSettings allows it; otherwise the listener runs immediately instead of after
        // dismissal.
        if (interstitialAd != null && !AdUtils.isFullScreenAdShowing && AppSettings.shouldShowInterstitial()) {
            interstitialAd.show(activity);
        } else {
            if (closeListener != null) {
                closeListener.onComplete();
            }
        }
        // Counts every call, whether or not an ad was actually shown.
        AppSettings.incrementInterstitialCount();
    }


}
