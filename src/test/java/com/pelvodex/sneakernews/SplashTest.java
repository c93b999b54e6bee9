/*
 * Drives the launcher screen under Robolectric through its three outcomes: handing over to the
 * main screen on a four-second timer when offline, storing the Remote Config values it fetches,
 * and showing an update prompt when the served version code is newer. Each test writes the values
 * to serve into a temporary file named by a system property. It then starts the splash through
 * TestHelper with a TestScheduler for its fallback timer, moves the main looper's clock, and reads
 * the started intents and the latest dialog. Later and Ignore are checked across several starts
 * within one test.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.nextStarted;
import static com.pelvodex.sneakernews.TestHelper.startSplash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelvodex.sneakernews.ui.SplashActivity;
import com.pelvodex.sneakernews.ui.main.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.prefs.AppSettings;
import app.prefs.UserPrefs;
import io.reactivex.schedulers.TestScheduler;

/** The launcher screen, its Remote Config values, the update prompt and the hand-over. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Gives each test fresh files for its served values; JUnit deletes them when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Passed to startSplash, which routes Rx's computation scheduler to it while the splash
     * starts, so the offline four-second timer moves only when advanceTimeBy is called.
     */
    private final TestScheduler timer = new TestScheduler();
    /**
     * Read for the shared preferences and for the intents the splash starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Without this, a later test would still be served the last file written here.
        System.clearProperty("remoteconfig.file");
        // Destroys every screen opened through TestHelper, so none of them reacts during the next
        // test.
        TestHelper.closeScreens();
    }

    /** The Remote Config stand-in's server answers with these values from now on. */
    private void serve(String... values) throws IOException {
        // Writes one key=value per line and publishes the file's path. Calling it again in the
        // same test changes what the next start fetches.
        File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(values));
        System.setProperty("remoteconfig.file", file.getPath());
    }

    private static void idle(long millis) {
        // Moves the main looper's clock on by the given time and runs what falls due; idle(0) runs
        // only what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs the work the click posts, such as the hand-over to the main screen.
        idle(0);
    }

    @Test
    public void offlineTheTimerHandsOverToMain() {
        SplashActivity splash = startSplash(timer);
        idle(0);
        // Three seconds on the Rx timer start nothing yet.
        timer.advanceTimeBy(3, TimeUnit.SECONDS);
        idle(0);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The fourth second ends the wait: MainActivity is started and the splash finishes itself.
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        nextStarted(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fetchedValuesAreStoredAndANewerVersionPromptsUntilLater() throws IOException {
        serve("banner_ads_enable=false", "empty_ads_enable=false", "quit_ads_enable=false",
                "open_app_ads_enable=false", "interstitial_ads_enable=false", "ad_source=facebook",
                "app_version_code=15", "app_version_name=1.5", "force_update=false",
                "update_mess=Faster lists|Dark theme");
        startSplash(timer);
        // Lets the fetch result reach the main thread before the stored values and the dialog are
        // read.
        idle(0);
        assertFalse(AppSettings.isBannerAdsEnabled(app) || AppSettings.isEmptyAdsEnabled(app)
                || AppSettings.isQuitAdsEnabled(app) || AppSettings.isOpenAppAdsEnabled(app)
                || AppSettings.isInterstitialAdsEnabled(app));
        // The ad source is read straight from the SneakerNews preferences under the key pref26.
        assertEquals("facebook", app.getSharedPreferences("SneakerNews", Context.MODE_PRIVATE).getString("pref26", null));
        assertEquals(15, UserPrefs.getLatestVersionCode());
        assertEquals("1.5", UserPrefs.getLatestVersionName());
        assertFalse(UserPrefs.isForceUpdate());
        assertEquals("Faster lists|Dark theme", UserPrefs.getUpdateMessage());

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Each part of update_mess split at '|' becomes its own line, prefixed by two spaces and a
        // plus. So "Faster lists|Dark theme" gives two lines after a header that carries the
        // version name 1.5.
        assertEquals("A new version is available [1.5] :\n  + Faster lists\n  + Dark theme",
                ((TextView) prompt.findViewById(R.id.tvMessage)).getText().toString());
        tap(prompt, R.id.tvLater);
        nextStarted(MainActivity.class);

        // Later skips nothing: the next start asks again; Update opens the store and the app goes on.
        startSplash(timer);
        idle(0);
        // A new dialog instance is showing, so Later left nothing behind that suppresses the next
        // prompt.
        assertTrue(ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog(), R.id.tvUpdate);
        nextStarted(MainActivity.class);
        // Besides the hand-over, Update started a view intent for the app's own market link.
        assertEquals("market://details?id=com.pelvodex.sneakernews", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void ignoreSkipsTheVersionUnlessTheUpdateIsForced() throws IOException {
        // The app's own version 14 prompts for nothing; the splash goes on after four seconds.
        serve("app_version_code=14");
        startSplash(timer);
        // With config served, the four seconds run on the main looper's clock rather than the Rx
        // timer. At 3900 ms nothing has started; at 4000 ms the main screen has.
        idle(3900);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).peekNextStartedActivity());
        idle(100);
        nextStarted(MainActivity.class);

        serve("app_version_code=16", "app_version_name=1.6");
        startSplash(timer);
        idle(0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Ignore marks version 16 as skipped and hands over without the wait.
        tap(prompt, R.id.tvIgnore);
        nextStarted(MainActivity.class);

        startSplash(timer);
        idle(4000);
        // The latest dialog is still the earlier one, so no prompt was shown for the skipped
        // version, and the usual wait ends in the main screen.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        nextStarted(MainActivity.class);

        // Forced, the skipped version asks again, with Update as the only way on.
        serve("app_version_code=16", "app_version_name=1.6", "force_update=true");
        SplashActivity splash = startSplash(timer);
        idle(0);
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // A forced update hides both Ignore and Later.
        assertEquals(View.GONE, prompt.findViewById(R.id.tvIgnore).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.tvLater).getVisibility());
        tap(prompt, R.id.tvUpdate);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pelvodex.sneakernews", store.getDataString());
        // Update finishes the splash instead of handing over, so four more seconds start nothing
        // further.
        assertTrue(splash.isFinishing());
        idle(4000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
