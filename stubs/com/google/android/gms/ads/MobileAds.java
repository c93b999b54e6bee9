package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served by the registry):
 * initialize only notes that the ads stand-in is ready; no network or ad server is involved.
 */
public class MobileAds {

    public static void initialize(Context context) {
        Log.d("MobileAds", "initialized (stand-in) for " + context.getPackageName());
    }
}
