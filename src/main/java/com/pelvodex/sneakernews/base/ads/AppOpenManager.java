/*
 * Loads and shows a full-screen app-open ad when the app as a whole returns to the foreground. The
 * constructor registers for per-activity callbacks, which track the current activity, and for
 * process lifecycle events, whose ON_START calls showAdIfAvailable. That method shows a cached ad
 * only when none is showing, no other ad is flagged, and the current activity is alive and not the
 * splash screen; otherwise it starts a fetch. A cached ad expires four hours after loading, and
 * dismissing it clears the cache and fetches a replacement.
 */
package com.pelvodex.sneakernews.base.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.constant.TimeConstants;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelvodex.sneakernews.base.common.BaseApplication;
import com.pelvodex.sneakernews.ui.SplashActivity;

import java.util.Date;

import com.pelvodex.sneakernews.BuildConfig;
import app.prefs.AppSettings;
import app.common.core.log.Logger;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver {
    FullScreenContentCallback fullScreenCallback;
    /**
     * This flag is static and so shared by every instance. It is set when the ad actually appears
     * and cleared on dismissal; a failure to show leaves it unchanged.
     */
    private static boolean isShowingAd = false;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final BaseApplication application;
    private Activity currentActivity;
    /**
     * Holds the epoch milliseconds of the last successful load, or 0 before any load.
     */
    private long loadTime = 0;

    public AppOpenManager(BaseApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Returns true while the cached ad is younger than numHours; with numHours 4, the limit is 4 *
     * 3,600,000 = 14,400,000 ms.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = (TimeConstants.HOUR * numHours);
        return dateDifference < numMilliSecondsPerHour;
    }

    /**
     * Starts a load unless a usable ad is cached; on success, the ad and its load time are stored
     * for isAdAvailable. Because isAdAvailable also consults AppSettings.shouldShowAd(7), a cached
     * ad is reloaded whenever that check fails. A failed load is only logged.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.error(loadAdError.getMessage());
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }
                };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(this.application,
                BuildConfig.useTestAds ? "ca-app-pub-3940256099942544/3419835294" : "ca-app-pub-0000000000000000/1111111111",
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                this.loadCallback);
    }

    /**
     * An ad counts as available only while it is cached, less than four hours old, and allowed by
     * AppSettings.shouldShowAd(7).
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4) && AppSettings.shouldShowAd(7);
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable() && !AdUtils.isAdShowing
                && !currentActivity.isDestroyed() && !(currentActivity instanceof SplashActivity)) {
            Logger.debug("Will show ad.");
            // The callback is created once and reused for every later ad, since it only touches
            // this manager's fields.
            if (fullScreenCallback == null)
                fullScreenCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AdUtils.isFullScreenAdShowing = false;
                        appOpenAd = null;
                        isShowingAd = false;
                        fetchAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Logger.error(adError.getMessage());
                        AdUtils.isFullScreenAdShowing = false;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                        AdUtils.isFullScreenAdShowing = true;
                    }
                };

            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            appOpenAd.show(currentActivity);
        } else {
            Logger.debug("Can not show ad.");
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume record the activity, so the ad is shown over whichever activity is
        // in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even if another activity is current, until
        // the next start or resume sets it again.
        currentActivity = null;
    }

    /**
     * Runs on each process-level ON_START, which fires when the whole app comes to the foreground,
     * not on every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }
}
