package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' (pre-20.0) UnifiedNativeAd: only the type, which Article holds
 * as a field; the app never loads a native ad.
 */
public abstract class UnifiedNativeAd {
}
