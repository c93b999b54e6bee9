package com.pelvodex.sneakernews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.pelvodex.sneakernews.ui.SplashActivity;
import com.pelvodex.sneakernews.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.config.Urls;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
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
        // The sites start once per JVM and every later test reuses them. Urls is set again on
        // every call.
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
        // The limit is wall-clock time, because the looper clock does not move here.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle() runs only the tasks due now. Posts delayed on the looper clock never run in
            // this loop; see waitFor.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                // The pause gives background threads time to finish and post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs database work off the main thread (Room refuses the main thread) and returns its result. */
    public static <T> T offMain(Callable<T> work) {
        // Blocks the calling thread until the work ends. If the work throws, the error is rethrown
        // here.
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** The text of the latest toast, also when it is shown in a view of its own (as ToastUtils does). */
    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // With no toast this returns null. The text is null only when the toast shows a view of
        // its own.
        if (toast == null || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        // The first TextView in the toast's own view. Throws if that view has no TextView.
        return findView(toast.getView(), android.widget.TextView.class, view -> true).getText().toString();
    }

    /** The first view of the type that passes the test, searched from root down; null if none. */
    public static <T extends android.view.View> T findView(android.view.View root, Class<T> type, java.util.function.Predicate<T> test) {
        // The root is tested before its children, depth first, so the topmost match wins. A null
        // root gives null.
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        if (!(root instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = findView(((android.view.ViewGroup) root).getChildAt(i), type, test);
            if (found != null) return found;
        }
        return null;
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the screen an intent names, as the system would; closeScreens() ends it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    /** Destroys the screens open() started, so none of them hears a later test's events. */
    public static void closeScreens() {
        for (ActivityController<?> controller : screens) controller.close();
        screens.clear();
    }

    /** The next intent the app started; fails unless it opens the given screen. */
    public static Intent nextStarted(Class<? extends Activity> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent fails the assertion with null instead of throwing.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the launcher screen, its fallback timer running on the given scheduler. */
    public static SplashActivity startSplash(TestScheduler timer) {
        // Only Rx work set up while the screen starts gets the test clock. The finally restores
        // the default even if start-up throws.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        try {
            return open(SplashActivity.class, null).get();
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** Starts the app from the launcher, offline, and follows the splash's hand-over to the main screen. */
    public static ActivityController<MainActivity> startMain() {
        TestScheduler timer = new TestScheduler();
        startSplash(timer);
        shadowOf(Looper.getMainLooper()).idle();
        // Four seconds is when the offline splash hands over to Main (see SplashTest).
        timer.advanceTimeBy(4, TimeUnit.SECONDS);
        ActivityController<MainActivity> main = open(MainActivity.class, nextStarted(MainActivity.class));
        // The main screen counts as ready once its tabs are filled in.
        waitFor(() -> ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabCount() > 0);
        return main;
    }

    /** As waitUntil, but the main looper's clock moves on with real time, so delayed posts run too; 60 s limit. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        // An already true condition returns at once, without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 60 s");
            // Each round moves the looper clock 50 ms, so delayed posts fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
