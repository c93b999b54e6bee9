package com.pelvodex.sneakernews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.config.Urls;
import standin.CalendarServer;
import standin.WordPressServer;

/**
 * What the tests share: the stand-in sites, started once and pointed at by the app's Urls, and a
 * wait that runs the main looper while the app's background work finishes.
 */
public final class TestHelper {

    public static WordPressServer newsSite;
    public static WordPressServer filesSite;
    public static CalendarServer calendarSite;

    private TestHelper() {
    }

    /** Starts the three stand-in sites (once) and points Urls at them. */
    public static void useStandInSites() {
        if (newsSite == null) {
            newsSite = WordPressServer.start("stubs/data/sneakernews-posts.json");
            filesSite = WordPressServer.start("stubs/data/sneakerfiles-posts.json");
            calendarSite = CalendarServer.start("stubs/data/releases.json");
        }
        Urls.sneakerNewsUrl = newsSite.url();
        Urls.sneakerFilesUrl = filesSite.url();
        Urls.grailifyUrl = calendarSite.url();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
