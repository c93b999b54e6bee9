/*
 * Wraps a second SharedPreferences instance in static methods for update and version-skip data.
 * Like AppSettings, each typed accessor throws IllegalStateException until init stores an
 * instance, and init keeps the first instance it gets. The stored field is separate from
 * AppSettings' field. setAdSource, however, writes through AppSettings, so it depends on that
 * class being initialized.
 */
package app.prefs;

import android.content.SharedPreferences;

public class UserPrefs {
    private static SharedPreferences prefs = null;


    public static boolean getBoolean(String key, boolean default_value) {
        if (prefs == null)
            throw new IllegalStateException("Not initialized preferences");
        return prefs.getBoolean(key, default_value);
    }

    public static int getInt(String key, int default_value) {
        if (prefs == null)
            throw new IllegalStateException("Not initialized preferences");
        return prefs.getInt(key, default_value);
    }
    public static String getString(String key) {
        if (prefs == null)
            throw new IllegalStateException("Not initialized preferences");
        // A missing key reads as the empty string.
        return prefs.getString(key, "");
    }
    public static String getStringOrDefault(String key, String defaultValue) {
        if (prefs == null)
            throw new IllegalStateException("Not initialized preferences");
        // A null default is replaced by the empty string, so a missing key yields "" rather than
        // null.
        return prefs.getString(key, (defaultValue == null) ? "" : defaultValue);
    }

    public static void saveBoolean(String key, Boolean value) {
        if (prefs == null) {
            throw new IllegalStateException("Not initialized preferences");
        }
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        if (prefs == null) {
            throw new IllegalStateException("Not initialized preferences");
        }
        prefs.edit().putInt(key, value).apply();
    }

    public static void saveString(String key, String value) {
        if (prefs == null) {
            throw new IllegalStateException("Not initialized preferences");
        }
        prefs.edit().putString(key, value).apply();
    }

    public static int getLatestVersionCode() {
        return getInt("pref21", 0);
    }

    public static String getLatestVersionName() {
        return getStringOrDefault("pref22", "1.0");
    }

    public static String getUpdateMessage() {
        return getString("pref27");
    }

    public static void init(final SharedPreferences p) {
        if (prefs == null)
            prefs = p;
    }

    public static boolean isForceUpdate() {
        return getBoolean("pref25", false);
    }

    public static boolean isVersionSkipped(int flag) {
        // The flag number itself becomes the key: for example, flag 42 reads key "42" in the same
        // store as the named keys, defaulting to false.
        String key = flag + "";
        return getBoolean(key, false);
    }

    public static void setAdSource(String adSource) {
        // The value goes into AppSettings' store, not this class's, so it must be read back
        // through AppSettings. AppSettings.init must have run or this throws.
        AppSettings.saveString("pref26", adSource);
    }

    public static void setLatestVersionCode(int versionCode) {
        saveInt("pref21", versionCode);
    }

    public static void setLatestVersionName(String versionName) {
        saveString("pref22", versionName);
    }

    public static void setForceUpdate(boolean enabled) {
        saveBoolean("pref25", enabled);
    }

    public static void setSkippedVersion(int flag) {
        String key = flag + "";
        // This uses the same string key that isVersionSkipped builds, so that check returns true
        // afterwards for this flag.
        saveBoolean(key, true);
    }

    public static void setUpdateMessage(String message) {
        saveString("pref27", message);
    }
}
