package com.pelvodex.sneakernews;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import app.prefs.AppSettings;
import app.prefs.UserPrefs;

/**
 * Makes each Robolectric test a start in a new process, as on a phone. AppSettings and UserPrefs
 * keep in a static field the first preference store they are given, which in one JVM would be the
 * store of the first test; this drops it before each test's Application is created. It also drops
 * the crash handler an earlier Application installed, which CrashUtils, when first loaded in a
 * later sandbox, would otherwise call before the new one. Robolectric finds this class through
 * META-INF/services.
 */
public class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            for (Class<?> store : new Class<?>[] {AppSettings.class, UserPrefs.class}) {
                Field prefs = store.getDeclaredField("prefs");
                prefs.setAccessible(true);
                prefs.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
