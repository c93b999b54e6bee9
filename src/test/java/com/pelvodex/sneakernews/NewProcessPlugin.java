package com.pelvodex.sneakernews;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import com.google.android.gms.ads.FullScreenAdStandIn;
import com.pelvodex.sneakernews.base.ads.AdHolder;
import com.pelvodex.sneakernews.base.ads.AdUtils;

import app.prefs.AppSettings;
import app.prefs.UserPrefs;

/**
 * Makes each Robolectric test a start in a new process, as on a phone. AppSettings and UserPrefs
 * keep in a static field the first preference store they are given, which in one JVM would be the
 * store of the first test; this drops it before each test's Application is created. It also drops
 * the crash handler an earlier Application installed, which CrashUtils, when first loaded in a
 * later sandbox, would otherwise call before the new one; the ads an earlier test loaded, showed
 * or set to fail; and the event bus that still holds an earlier test's screens. Robolectric finds this
 * class through META-INF/services.
 */
public class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Null, so an earlier test's loaded ads are not reused.
        AdHolder.bannerAd = AdHolder.fixedBannerAd = AdHolder.quitBannerAd = null;
        AdHolder.interstitialAd = null;
        AdHolder.nativeAd = null;
        FullScreenAdStandIn.failNextShow(null);
        AdUtils.isAdShowing = AdUtils.isFullScreenAdShowing = false;
        try {
            // defaultInstance is the static field behind EventBus.getDefault(). Once it is null,
            // the next call builds a new bus.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // These are static fields, so the receiver is null.
            bus.set(null, null);
            for (Class<?> store : new Class<?>[] {AppSettings.class, UserPrefs.class}) {
                // A renamed field throws here, and every test then fails with the AssertionError
                // below.
                Field prefs = store.getDeclaredField("prefs");
                prefs.setAccessible(true);
                prefs.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
