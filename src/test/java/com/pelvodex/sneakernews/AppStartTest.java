/*
 * Robolectric tests of the app's start. The launcher screen leaves the font and theme settings at
 * their defaults and seeds eleven topic categories into the database, and a second start does not
 * add back a category the user deleted. The default uncaught-exception handler restarts
 * MainActivity through an alarm for three crashes in a row, and on the fourth it only exits. The
 * restart check waits for the asynchronous database work by counting RxJava tasks through a
 * schedule hook. The crash check turns System.exit into an exception so the JVM keeps running.
 * topicNames is also used by DatabaseTest.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.offMain;
import static com.pelvodex.sneakernews.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Process;

import com.pelvodex.sneakernews.base.common.BaseApplication;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.ui.SplashActivity;
import com.pelvodex.sneakernews.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.release.cache.ListItem;
import app.prefs.AppSettings;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The topics a fresh start writes, in the order getAll returns them; assertEquals compares
     * lists element by element, so the order matters as much as the names.
     */
    static final List<String> SEEDED = Arrays.asList("release date", "latest news", "adidas", "nike",
            "converse", "air jordan", "puma", "vans", "new balance", "asics", "reebok");

    /** The topic names in the order the database gives them. */
    static List<String> topicNames() {
        List<String> names = new ArrayList<>();
        // offMain runs the blocking query away from the test's main thread and hands back its
        // result.
        for (ListItem item : offMain(() -> DatabaseManager.getInstance().topicDao.getAll().blockingGet()))
            names.add(item.getLabel());
        return names;
    }

    @Test
    public void appStartsWithDefaultsAndSeedsCategoriesOnce() {
        // setup drives the launcher through create, start and resume, which runs the app's start;
        // the settings read next are the defaults, 16 and 0.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(16, AppSettings.getFontSize());
        assertEquals(0, AppSettings.getTheme());
        // Seeding finishes asynchronously, so the test waits for all eleven rows before it
        // compares their order.
        waitUntil(() -> topicNames().size() == 11);
        assertEquals(SEEDED, topicNames());

        // The user removes a category; the next start, once its background work is done, has not
        // seeded it back.
        offMain(() -> DatabaseManager.getInstance().topicDao.delete("puma"));
        // Counts RxJava tasks that are scheduled but not yet finished: the hook wraps each
        // scheduled task, adds one when it is scheduled and takes one away in finally, so a task
        // that throws still brings the count down.
        AtomicInteger running = new AtomicInteger();
        RxJavaPlugins.setScheduleHandler(task -> {
            running.incrementAndGet();
            return () -> {
                try { task.run(); } finally { running.decrementAndGet(); }
            };
        });
        try {
            BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
            // onTerminate then onCreate on the same application object stands for a new start; the
            // hook is already installed, so every task this start schedules is counted.
            app.onTerminate();
            app.onCreate();
            // Zero means every task the start scheduled has run; if it scheduled none, the wait
            // ends at once.
            waitUntil(() -> running.get() == 0);
        } finally {
            // Removed in finally so later tests do not run with the counting wrapper around their
            // tasks.
            RxJavaPlugins.setScheduleHandler(null);
        }
        // The seeded list minus puma, with the other ten in their original order.
        List<String> expected = new ArrayList<>(SEEDED);
        expected.remove("puma");
        assertEquals(expected, topicNames());
    }

    /** A crash schedules MainActivity and kills the process, three times in a row; the fourth only exits. */
    @Test
    public void crashRestartsMainActivityThreeTimesInARowThenExits() {
        // The handler installed by the app's start; the test calls it directly instead of crashing
        // a real thread.
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        SecurityManager before = System.getSecurityManager();
        // Every permission is allowed, but System.exit becomes a SecurityException that carries
        // the status, so exit(1) comes back to the test as "exit 1".
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            for (int restarts = 1; restarts <= 4; restarts++) {
                // Clears the kill record so wasKilled below only sees the kill from this round.
                ShadowProcess.clearKilledProcesses();
                try {
                    crashHandler.uncaughtException(Thread.currentThread(), new RuntimeException("crash " + restarts));
                    // Reached only if the handler returned without calling exit.
                    fail("the app did not exit");
                } catch (SecurityException exited) {
                    assertEquals("exit 1", exited.getMessage());
                }
                assertTrue(ShadowProcess.wasKilled(Process.myPid()));
                // Takes the next alarm off the shadow's list, so each round sees only the alarm
                // its own crash set; round four finds none.
                ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
                // Rounds 1 to 3 schedule MainActivity and count AUTO_RESTART up to 1, 2 and 3;
                // round 4 schedules nothing and sets the counter back to 0.
                if (restarts <= 3) {
                    assertEquals(MainActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
                    assertEquals(restarts, AppSettings.getIntWithDefault("AUTO_RESTART", 0));
                } else {
                    assertNull(alarm);
                    assertEquals(0, AppSettings.getIntWithDefault("AUTO_RESTART", 0));
                }
            }
        } finally {
            // Puts back the previous security manager even if an assertion failed, so later tests
            // can exit normally.
            System.setSecurityManager(before);
        }
    }
}
