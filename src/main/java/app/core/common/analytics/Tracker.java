package app.core.common.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports screens to Firebase Analytics as "screen_view" events; the screen name is also sent as
 * the screen class.
 */
public class Tracker {

    public static void trackScreen(FirebaseAnalytics analytics, String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenName);
        // "screen_view", "screen_name" and "screen_class" are Firebase's predefined names, so the
        // two params are read as this event's screen fields.
        analytics.logEvent("screen_view", params);
    }
}
