/*
 * Writes debug and error messages and throwables to the Android log under one tag, but only when
 * BuildConfig.DEBUG is set. The log, logError and logException methods only forward to debug,
 * error and exception.
 */
package app.common.core.log;

import android.util.Log;

import com.pelvodex.sneakernews.BuildConfig;

/**
 * The app's one log helper over android.util.Log; silent unless this is a debug build.
 */
public class Logger {

    private static final String TAG = "SneakerNews";

    public static void debug(String message) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        if (BuildConfig.DEBUG) Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        debug(message);
    }

    public static void error(String message) {
        if (BuildConfig.DEBUG) Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logError(Throwable throwable) {
        exception(throwable);
    }

    public static void exception(Throwable throwable) {
        // The log line is the throwable's toString, followed by its stack trace.
        if (BuildConfig.DEBUG) Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logException(Throwable throwable) {
        exception(throwable);
    }
}
