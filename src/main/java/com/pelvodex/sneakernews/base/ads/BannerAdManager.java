/*
 * Owns one reusable main banner and one quit-screen banner. Each is created on the first request,
 * and the same view is reattached to whichever ViewGroup asks later. Flags set before the first
 * load pick the size and unit: fixedHeight uses a large banner whose slot is not resized on load,
 * the quit and alternate flags pick other units, and the default is an adaptive banner. The
 * built-in listeners size the host group to the measured banner on load. On failure they collapse
 * the group and discard the view so the next request builds a new one, and on click or open they
 * pull the banner out of its parent.
 */
package com.pelvodex.sneakernews.base.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.pelvodex.sneakernews.BuildConfig;
import app.prefs.AppSettings;
import app.common.core.log.Logger;

public class BannerAdManager {
    private AdView bannerView;
    private AdView quitBannerView;
    private int quitBannerHeight;

    /**
     * Once loadFixedHeightBanner sets this, it stays true for this manager, so later loadBanner
     * calls also skip resizing.
     */
    private boolean fixedHeight = false;
    private boolean useAlternateUnit = false;
    private boolean useQuitAdUnit = false;

    /**
     * Holds the measured height of the last loaded main banner in pixels; it is 0 until a load
     * succeeds and again after a failure.
     */
    private int bannerHeight = 0;
    /**
     * Holds 60dp converted to pixels, used when reattaching a visible banner whose height was
     * never measured.
     */
    private final int defaultHeight = ConvertUtils.dp2px(60);

    /**
     * Empties the banner's whole parent, not just the banner, and resets the parent's height to
     * WRAP_CONTENT. The view itself is neither destroyed nor dropped, so a later load reattaches
     * it.
     */
    private void removeBannerFromParent(AdView bannerView) {
        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                ViewGroup group = (ViewGroup) bannerView.getParent();
                group.removeAllViews();
                AdUtils.setGroupHeight(group, 0);
            }
        }
    }

    /**
     * Hides, detaches and destroys the main banner and drops the reference; the quit banner is
     * left untouched.
     */
    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            if (bannerView.getParent() != null) {
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                parent.removeAllViews();
                AdUtils.setGroupHeight(parent, 0);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }

    public void loadBanner(Context context, ViewGroup group) {
        loadBannerWithListener(context, group, null);
    }

    /**
     * Returns without doing anything if context or group is null. If a banner already exists, it
     * only sizes the group and reattaches, and no new request is made.
     */
    public void loadBannerWithListener(Context context, ViewGroup group, AdListener extListener) {
        if (context == null || group == null || !BuildConfig.DEBUG) {
            return;
        }

        if (bannerView != null) {
            // Replacing the listener discards the built-in one, so later load or failure callbacks
            // no longer resize any group.
            if (extListener != null) bannerView.setAdListener(extListener);
            if (!fixedHeight) {
                int height = this.bannerHeight;
                // Example: with bannerHeight 0 and the view VISIBLE, the slot gets defaultHeight;
                // with the view GONE, 0 sets the group to WRAP_CONTENT.
                if (height == 0 && bannerView.getVisibility() != View.GONE) {
                    height = defaultHeight;
                }
                AdUtils.setGroupHeight(group, height);
            }
            AdUtils.attachBannerToGroup(group, bannerView);
            return;
        }
        // The default listener captures group, so its resizing always targets the group from this
        // first call, even after the banner moves elsewhere.
        AdListener bannerListener = extListener == null ? new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // This runs after the AdUtils wrapper has already compared the click against the
                // previous time, so each click restarts the window for the next one.
                AppSettings.setLastAdTime();
                removeBannerFromParent(bannerView);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Logger.error("ADS BANNER onAdFailedToLoad : " + adError.getMessage());
                // On failure the view is dropped, so the next loadBanner call builds and requests
                // a fresh banner.
                bannerHeight = 0;
                AdUtils.setGroupHeight(group, 0);
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                    if (bannerView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) bannerView.getParent();
                        parent.removeView(bannerView);
                        AdUtils.setGroupHeight(parent, 0);
                    }
                    bannerView = null;
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.debug("ADS BANNER onAdLoaded - Height: " + bannerHeight);
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    if (!fixedHeight) {
                        // If the view has not been measured yet, this height is 0, which leaves
                        // the group at WRAP_CONTENT.
                        bannerHeight = bannerView.getMeasuredHeight();
                        // If the banner has since been attached to another group, both that parent
                        // and the original group are sized.
                        if (bannerView.getParent() != null && bannerView.getParent() != group) {
                            AdUtils.setGroupHeight((ViewGroup) bannerView.getParent(), bannerHeight);
                        }
                        AdUtils.setGroupHeight(group, bannerHeight);
                    }

                }
                group.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                removeBannerFromParent(bannerView);
            }
        } : extListener;

        // Resetting before the request makes a reattach before onAdLoaded fall back to
        // defaultHeight for a visible banner.
        bannerHeight = 0;
        // The choice order is fixedHeight, then useQuitAdUnit, then useAlternateUnit, then the
        // adaptive default, and every builder gets the application context.
        if (fixedHeight) {
            bannerView = AdUtils.createLargeBanner(context.getApplicationContext(), "ca-app-pub-0000000000000000/2222222222", bannerListener);
        } else if (useQuitAdUnit) {
            bannerView = AdUtils.createMediumBanner(context.getApplicationContext(), "ca-app-pub-0000000000000000/3333333333", bannerListener);
        } else if (useAlternateUnit) {
            bannerView = AdUtils.createLargeBanner(context.getApplicationContext(), "ca-app-pub-0000000000000000/4444444444", bannerListener);
        } else {
            bannerView = AdUtils.createAdaptiveBanner(context.getApplicationContext(), "ca-app-pub-0000000000000000/3333333333", bannerListener);
        }
        AdUtils.attachBannerToGroup(group, bannerView);
    }

    /**
     * Uses the same reuse scheme for the quit banner, but group may be null, in which case the
     * banner is only created and loaded for a later call to attach. Its default listener never
     * changes the group's height on load.
     */
    public void loadQuitBanner(Context context, ViewGroup group, AdListener adListener) {
        if (context == null || !BuildConfig.DEBUG) {
            return;
        }

        if (quitBannerView != null) {
            if (adListener != null) quitBannerView.setAdListener(adListener);
            if (group != null) AdUtils.attachBannerToGroup(group, quitBannerView);
            return;
        }

        AdListener listener = adListener == null ? new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                removeBannerFromParent(quitBannerView);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Logger.error("ADS QUIT onAdFailedToLoad : " + adError.getMessage());
                quitBannerHeight = 0;
                if (group != null) {
                    AdUtils.setGroupHeight(group, 0);
                }
                if (quitBannerView != null) {
                    quitBannerView.setVisibility(View.GONE);
                    if (quitBannerView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) quitBannerView.getParent();
                        parent.removeView(quitBannerView);
                        AdUtils.setGroupHeight(parent, 0);
                    }
                    quitBannerView = null;
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.debug("ADS QUIT LOADED");
                if (quitBannerView != null) {
                    quitBannerView.setVisibility(View.VISIBLE);
                }
                if (group != null) group.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                removeBannerFromParent(quitBannerView);
            }
        } : adListener;
        // The quit banner is always a LARGE_BANNER, whatever the size flags say.
        quitBannerView = AdUtils.createLargeBanner(context.getApplicationContext(), "ca-app-pub-0000000000000000/4444444444", listener);
        if (group != null) AdUtils.attachBannerToGroup(group, quitBannerView);
    }

    /**
     * Sets fixedHeight permanently before loading; if a main banner already exists, it is reused
     * with its original size and unit.
     */
    public void loadFixedHeightBanner(Context context, ViewGroup group) {
        fixedHeight = true;
        loadBannerWithListener(context, group, null);
    }

    public void loadQuitBannerSimple(Context context, ViewGroup group) {
        loadQuitBanner(context, group, null);
    }
}
