/*
 * Holds process-wide static references to the shared ad managers so that screens can reuse loaded
 * banners, the interstitial and the native slot. releaseAll destroys each banner, releases the
 * interstitial and clears every field, so the next user creates a fresh manager.
 */
package com.pelvodex.sneakernews.base.ads;

import android.annotation.SuppressLint;

@SuppressLint("StaticFieldLeak")
public class AdHolder {
    public static BannerAdManager bannerAd;
    public static BannerAdManager fixedBannerAd;
    public static BannerAdManager quitBannerAd;
    public static InterstitialAdManager interstitialAd;
    public static AdLoadStub nativeAd;

    public static void releaseAll() {
        if (bannerAd != null) {
            bannerAd.destroyBanner();
            bannerAd = null;
        }
        if (fixedBannerAd != null) {
            fixedBannerAd.destroyBanner();
            fixedBannerAd = null;
        }
        if (quitBannerAd != null) {
            quitBannerAd.destroyBanner();
            quitBannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
        if (nativeAd != null) {
            nativeAd = null;
        }
    }
}
