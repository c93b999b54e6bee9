/*
 * Static helpers that build Google Mobile Ads banner views, place them in a host ViewGroup and
 * count ad clicks. Each create method picks a size, wraps a supplied AdListener so that clicks
 * also feed onAdClicked's counter, and starts loading at once. attachBannerToGroup then moves the
 * view into its target group, and setGroupHeight sizes that group. Click counting compares against
 * the last ad time stored in AppSettings; once maxClickCount is reached within refreshIntervalMs,
 * it tears down every shared ad through AdHolder. The volatile flags are shared with other ad
 * classes: AppOpenManager skips its ad while isAdShowing is set and updates isFullScreenAdShowing
 * while its ad is on screen.
 */
package com.pelvodex.sneakernews.base.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.constant.TimeConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.pelvodex.sneakernews.BuildConfig;
import app.prefs.AppSettings;
import app.common.core.log.Logger;

public class AdUtils {
    /**
     * This is the window in milliseconds within which clicks accumulate toward maxClickCount;
     * TimeConstants.HOUR makes it one hour.
     */
    public static long refreshIntervalMs = TimeConstants.HOUR;
    /**
     * This is the click count at which onAdClicked releases all ads. The comparison uses >=, so
     * ads are released once incrementSessionCount returns 5.
     */
    public static long maxClickCount = 5;
    public static int maxAdCount = 3;
    public static volatile boolean isAdShowing = false;
    public static volatile boolean isFullScreenAdShowing = false;

    /**
     * Moves adView into group as its only child, copies the ad's visibility onto the group, and
     * pins the ad to the group's bottom with a 2px top margin. It returns early if the ad already
     * sits in this group, and a null adView instead empties the group and resets its height to
     * WRAP_CONTENT. The banner must first leave its old parent, because addView throws for a view
     * that already has a parent.
     */
    public static void attachBannerToGroup(ViewGroup group, AdView adView) {
        try {
            if (BuildConfig.DEBUG && adView != null) {
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    if (adView.getParent() == group) return;
                    else ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // The group mirrors the ad's visibility, so a banner that starts GONE keeps its
                // slot hidden until a load listener makes the group visible.
                group.setVisibility(adView.getVisibility());
                group.removeAllViews();
                group.addView(adView);
                // After addView, the params belong to the group's own LayoutParams class, so the
                // matching branch applies; other group types get neither margin nor gravity.
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).topMargin = 2;
                    ((LinearLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
                } else if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).topMargin = 2;
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
                } else if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin = 2;
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                // Setting the params back requests a new layout with the margin and gravity
                // applied.
                adView.setLayoutParams(params);
            } else {
                group.removeAllViews();
                setGroupHeight(group, 0);
            }
        } catch (Exception e) {
            // Any failure, such as casting a parent that is not a ViewGroup, is only logged, and
            // the group may be left partly updated.
            Logger.exception(e);
        }
    }

    private static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * Computes an anchored adaptive banner size for the full screen width in dp. For example, 1080
     * pixels at density 2.75 gives 392 dp after truncation. A null context falls back to the fixed
     * BANNER size.
     */
    private static AdSize getAdSize(Context context) {
        if (context == null) {
            return AdSize.BANNER;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    // Counts ad clicks within the refresh interval and releases all ads once the limit is reached.
    public static void onAdClicked() {
        long lastAdTime = AppSettings.getLastAdTime();
        // A click inside the window since the stored last ad time increments the session counter.
        // A click after the window resets the session instead of counting, which the log records
        // as a count of 1. For example, a last ad time 30 minutes ago counts the click, while one
        // two hours ago resets.
        if (System.currentTimeMillis() - lastAdTime < refreshIntervalMs) {
            int count = AppSettings.incrementSessionCount();
            // Reaching the limit destroys every ad held in AdHolder, so later screens must create
            // new managers.
            if (count >= maxClickCount)
                AdHolder.releaseAll();

            Logger.debug("Advertisements: Click ads count: " + count);
        } else {
            Logger.debug("Advertisements: Reset all ads click count");
            Logger.debug("Advertisements: Click ads count: 1");
            AppSettings.resetSession();
        }
    }

    /**
     * Builds a LARGE_BANNER view and starts loading it at once; it returns null only for a null
     * context. The view starts GONE so its slot stays collapsed until a listener shows it on load.
     * A supplied adListener is wrapped: each callback is forwarded after the base call, and clicks
     * first run AdUtils.onAdClicked. A null listener leaves clicks uncounted.
     */
    public static AdView createLargeBanner(Context context, String unitId, AdListener adListener) {
        if (context == null) return null;
        // When BuildConfig.useTestAds is set, a fixed unit ID replaces the caller's unitId.
        String adUnit = BuildConfig.useTestAds ? "ca-app-pub-3940256099942544/6300978111" : unitId;

        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(adUnit);
        if (adListener != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdUtils.onAdClicked();
                    adListener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    adListener.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    adListener.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    adListener.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adListener.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adListener.onAdOpened();
                }
            });
        }

        adView.setVisibility(View.GONE);
        AdRequest baseRequest = buildAdRequest(context);
        adView.loadAd(baseRequest);
        return adView;
    }

    /**
     * Uses the same wrapping and immediate load as createLargeBanner, with three differences. The
     * size comes from getAdSize using the screen width, the view is built on the application
     * context, and it keeps its default visibility instead of GONE, so attachBannerToGroup shows
     * the group right away.
     */
    public static AdView createAdaptiveBanner(Context context, String unitId, AdListener adListener) {
        if (context == null) return null;
        String adUnit = BuildConfig.useTestAds ? "ca-app-pub-3940256099942544/6300978111" : unitId;
        AdView adView = new AdView(context.getApplicationContext());
        AdSize adSize = getAdSize(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnit);
        if (adListener != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdUtils.onAdClicked();
                    adListener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    adListener.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    adListener.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    adListener.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adListener.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adListener.onAdOpened();
                }
            });
        }

        AdRequest baseRequest = buildAdRequest(context);
        adView.loadAd(baseRequest);
        return adView;
    }

    /**
     * Follows the same pattern as createLargeBanner, with the MEDIUM_RECTANGLE size, and also
     * starts GONE.
     */
    public static AdView createMediumBanner(Context context, String unitId, AdListener adListener) {
        if (context == null) return null;
        String adUnit = BuildConfig.useTestAds ? "ca-app-pub-3940256099942544/6300978111" : unitId;

        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnit);
        if (adListener != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdUtils.onAdClicked();
                    adListener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    adListener.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    adListener.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    adListener.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adListener.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adListener.onAdOpened();
                }
            });
        }

        adView.setVisibility(View.GONE);
        AdRequest baseRequest = buildAdRequest(context);
        adView.loadAd(baseRequest);
        return adView;
    }

    // A positive height leaves 2px extra for the banner's top margin.
    static void setGroupHeight(ViewGroup viewGroup, int height) {
        if (viewGroup != null) {
            ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
            // Zero or negative heights mean WRAP_CONTENT rather than 0 pixels, while 150 becomes
            // 152. The group must already have layout params, since they are modified in place.
            if (height <= 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else params.height = height + 2;
            viewGroup.setLayoutParams(params);
        }
    }
}
