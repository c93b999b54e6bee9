/*
 * Wraps one shared SharedPreferences instance in static methods that hold app settings and
 * ad-throttling counters. init must run first: each typed reader and writer throws
 * IllegalStateException while the instance is unset, and init keeps the first instance it
 * receives. Writes use apply, so the in-memory value changes at once and is persisted
 * asynchronously. When a Context is available, the ad-enable flags default to the bundled
 * remote-config XML defaults. shouldShowAd combines those flags with the last ad time and the
 * session count.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.AdUtils;

import com.pelvodex.sneakernews.BuildConfig;
import app.common.core.log.Logger;

import java.text.SimpleDateFormat;

public class AppSettings {
    /**
     * This stays null until init runs, and every static accessor reads it.
     */
    private static SharedPreferences prefs = null;

    public static boolean getBoolean(String key, boolean default_value) {
        if (prefs == null)
            throw new IllegalStateException("Not initialized preferences");
        return prefs.getBoolean(key, default_value);
    }

    public static int getInt(String key) {
        if (prefs == null)
            throw new IllegalStateException("Not initialized preferences");
        // A missing key returns -1, which init treats as "unset" for font size and theme.
        return prefs.getInt(key, -1);
    }

    public static int getIntWithDefault(String key, int default_value) {
        if (prefs == null)
            throw new IllegalStateException("Not initialized preferences");
        return prefs.getInt(key, default_value);
    }

    public static long getLong(String key, long default_value) {
        if (prefs == null)
            throw new IllegalStateException("Not initialized preferences");
        return prefs.getLong(key, default_value);
    }

    /**
     * value is boxed, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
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

    public static void saveLong(String key, long value) {
        if (prefs == null) {
            throw new IllegalStateException("Not initialized preferences");
        }
        prefs.edit().putLong(key, value).apply();
    }

    public static void saveString(String key, String value) {
        if (prefs == null) {
            throw new IllegalStateException("Not initialized preferences");
        }
        prefs.edit().putString(key, value).apply();
    }

    public static int getSessionCount() {
        return getInt("pref8");
    }

    public static int getExitDialogCount() {
        return getIntWithDefault("pref_exit_dialog_count", 0);
    }

    public static int getFontSize() {
        return getInt("pref_font_size");
    }

    public static int getInterstitialCount() {
        // When no count is stored yet, the default is maxAdCount, so the first
        // shouldShowInterstitial call returns true and resets the count to 0.
        return getIntWithDefault("pref10",
                AdUtils.maxAdCount);
    }

    public static long getLastAdTime() {
        return getLong("pref9", 0);
    }

    public static int getTheme() {
        return getInt("pref_theme");
    }

    public static int incrementSessionCount() {
        // With no stored count, getInt yields -1, so the first increment stores 0, not 1;
        // resetSession stores 1 directly instead.
        int sessionCount = getSessionCount() + 1;
        saveInt("pref8", sessionCount);
        return sessionCount;
    }

    public static void incrementExitDialogCount() {
        saveInt("pref_exit_dialog_count", getExitDialogCount() + 1);
    }

    public static void incrementInterstitialCount() {
        saveInt("pref10", getInterstitialCount() + 1);
    }

    public static void init(final SharedPreferences p) {
        // A later call keeps the first instance, but the font and theme checks below still run
        // against it.
        if (prefs == null)
            prefs = p;
        // A fresh store reads font size as -1 and gets 16.
        if (getFontSize() == -1) {
            setFontSize(16);
        }
        // Any theme other than 0 or 1, including the -1 of a missing key, is reset to 0.
        if (getTheme() != 1 && getTheme() != 0) {
            setTheme(0);
        }
    }

    public static boolean isBannerAdsEnabled(Context context) {
        if (context != null) {
            // Boolean.parseBoolean returns false when the key is absent from the XML defaults or
            // its value is not "true". A value stored under pref13 overrides this default.
            final boolean load_ad_at_start = Boolean.parseBoolean(DefaultsXmlParser
                    .getDefaultsFromXml(context, R.xml.remote_configs_default).get("banner_ads_enable"));
            return getBoolean("pref13", load_ad_at_start);
        }
        // Without a Context, the default used is true.
        return getBoolean("pref13", true);
    }


    public static boolean shouldShowAd(int adFormat) {
        if(!BuildConfig.DEBUG){ //allow Ads only in DEBUG builds
            return false;
        }
        boolean adFormatEnabled = true;
        // Codes 1, 2, 3, 6 and 7 select the banner, empty, quit, interstitial and open-app flags.
        // Any other code skips the flag check and counts as enabled.
        switch (adFormat) {
            case 1:
                adFormatEnabled = AppSettings.isBannerAdsEnabled(Utils.getApp());
                break;
            case 2:
                adFormatEnabled = AppSettings.isEmptyAdsEnabled(Utils.getApp());
                break;
            case 3:
                adFormatEnabled = AppSettings.isQuitAdsEnabled(Utils.getApp());
                break;
            case 6:
                adFormatEnabled = AppSettings.isInterstitialAdsEnabled(Utils.getApp());
                break;
            case 7:
                adFormatEnabled = AppSettings.isOpenAppAdsEnabled(Utils.getApp());
                break;
        }
        if (!adFormatEnabled)
            return false;
        long lastClickTime = AppSettings.getLastAdTime();
        // If no last ad time was ever stored, it reads as 0, so the difference equals the current
        // epoch time and normally exceeds the refresh interval.
        long differenceTimeFromLaseClick = System.currentTimeMillis()
                - lastClickTime;
        // This is logging only; the formatted time values do not affect the result.
        Logger.log( "Advertisements: lastTimeClick: " +
                TimeUtils.getString(AppSettings.getLastAdTime(),
                        new SimpleDateFormat("hh:mm dd/MM/yyyy"),
                        1000l, TimeConstants.MSEC) + " | Time left: "
                + TimeUtils.getTimeSpan(System.currentTimeMillis(), lastClickTime, TimeConstants.MIN) + " minutes");

        // Within refreshIntervalMs of the last ad time, ads stay allowed only while the stored
        // session count is below maxClickCount.
        if (differenceTimeFromLaseClick < AdUtils.refreshIntervalMs) {

            int sessionCountSinceLastClick = AppSettings.getSessionCount();
            return sessionCountSinceLastClick < AdUtils.maxClickCount;
        }

        // At this point the flag is true, because a false flag already returned above.
        return adFormatEnabled;
    }

    /**
     * The count grows only through incrementInterstitialCount. Once it reaches maxAdCount, this
     * returns true and stores 0 in the same call, starting the next cycle.
     */
    public static boolean shouldShowInterstitial() {
        int adShownCount = getInterstitialCount();
        Logger.log("Interstitial Ads show count :" +  adShownCount);
        if (adShownCount >= AdUtils.maxAdCount) {
            //reset
            AppSettings.saveInt("pref10", 0);
            return true;
        }
        return false;
    }

    public static boolean isEmptyAdsEnabled(Context context) {
        if (context != null) {
            final boolean load_ad_at_start = Boolean.parseBoolean(DefaultsXmlParser
                    .getDefaultsFromXml(context, R.xml.remote_configs_default).get("empty_ads_enable"));
            return getBoolean("pref14", load_ad_at_start);
        }
        return getBoolean("pref14", true);
    }

    public static boolean isInterstitialAdsEnabled(Context context) {
        if (context != null) {
            final boolean quit_ad_enable = Boolean.parseBoolean(DefaultsXmlParser
                    .getDefaultsFromXml(context, R.xml.remote_configs_default).get("interstitial_ads_enable"));
            return getBoolean("pref16", quit_ad_enable);
        }
        return getBoolean("pref16", true);
    }

    public static boolean isIntroSeen() {
        // This returns false until setIntroSeen has stored true.
        return getBoolean("pref_18", false);
    }

    public static boolean isOpenAppAdsEnabled(Context context) {
        if (context != null) {
            final boolean open_app_enable = Boolean.parseBoolean(DefaultsXmlParser
                    .getDefaultsFromXml(context, R.xml.remote_configs_default).get("open_app_ads_enable"));
            return getBoolean("pref17", open_app_enable);
        }
        return getBoolean("pref17", true);
    }

    public static boolean isQuitAdsEnabled(Context context) {
        if (context != null) {
            final boolean quit_ad_enable = Boolean.parseBoolean(DefaultsXmlParser
                    .getDefaultsFromXml(context, R.xml.remote_configs_default).get("quit_ads_enable"));
            return getBoolean("pref15", quit_ad_enable);
        }
        return getBoolean("pref15", true);
    }

    public static boolean isRateShown() {
        return getBoolean("pref_is_user_open_rate", false);
    }

    /**
     * Sets the session count to 1 and the last ad time to now. shouldShowAd then falls inside the
     * refresh window and compares 1 against maxClickCount.
     */
    public static void resetSession() {
        saveInt("pref8", 1);
        saveLong("pref9", System.currentTimeMillis());
    }

    public static void setBannerAdsEnabled(boolean enabled) {
        saveBoolean("pref13", enabled);

    }

    public static void setEmptyAdsEnabled(boolean enabled) {
        saveBoolean("pref14", enabled);
    }

    public static void setFontSize(int size) {
        saveInt("pref_font_size", size);
    }

    public static void setInterstitialAdsEnabled(boolean enabled) {
        saveBoolean("pref16", enabled);

    }

    public static void setLastAdTime() {
        // Writes the same key as resetSession but leaves the session count unchanged.
        saveLong("pref9", System.currentTimeMillis());
    }

    public static void setIntroSeen() {
        saveBoolean("pref_18", true);
    }

    public static void setOpenAppAdsEnabled(boolean enabled) {
        saveBoolean("pref17", enabled);

    }

    public static void setQuitAdsEnabled(boolean enabled) {
        saveBoolean("pref15", enabled);
    }

    public static void setTheme(int theme) {
        saveInt("pref_theme", theme);
    }

    public static void setRateShown() {
        saveBoolean("pref_is_user_open_rate", true);
    }
}
