/*
 * Drives the app through Robolectric and checks which ads the user actually sees. launch writes
 * the fetched Remote Config values to a temp file, builds the splash, idles the main looper and
 * then builds MainActivity from the intent the splash started. shownAd reports a banner only when
 * it is on screen and no later-drawn view with a background overlaps it. idle returns true so it
 * can sit inside waitUntil conditions, and tearDown clears the values file's property after every
 * test.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.pelvodex.sneakernews.base.ads.AdHolder;
import com.pelvodex.sneakernews.base.ads.AdLoadStub;
import com.pelvodex.sneakernews.base.ads.AdUtils;
import com.pelvodex.sneakernews.ui.SplashActivity;
import com.pelvodex.sneakernews.ui.detail.ArticleDetailActivity;
import com.pelvodex.sneakernews.ui.main.MainActivity;
import com.pelvodex.sneakernews.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import app.prefs.AppSettings;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Ads through the Google Mobile Ads stand-in, with every Remote Config ad switch fetched
 * on unless a test turns one off.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A test turns one switch off by replacing its "=true" text with "=false".
     */
    private static final String ALL_ON = "banner_ads_enable=true\nempty_ads_enable=true\n"
            + "quit_ads_enable=true\nopen_app_ads_enable=true\ninterstitial_ads_enable=true\n";

    @Before
    public void setUp() {
        TestHelper.useStandInSites();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's values file from reaching the next test.
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void bannersShowInTheMainScreenAndItsExitPromptOnlyWithTheirSwitchesOn() throws Exception {
        ActivityController<MainActivity> main = launch(ALL_ON);
        assertNotNull(shownAd(main.get().findViewById(R.id.fr_ads)));

        // Back asks whether to leave, with the quit banner the splash preloaded.
        main.get().onBackPressed();
        // Idling runs the work the back press posted, so the prompt exists before it is read.
        idle(100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(shownAd(prompt.findViewById(R.id.fr_quit_ads)));
        // Confirming finishes the activity, which is checked before the controller destroys it.
        prompt.findViewById(R.id.tvConfirm).performClick();
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();

        // The next start fetches the banner and quit switches off (the splash has already preloaded
        // the quit banner by the stored ones).
        main = launch(ALL_ON.replace("banner_ads_enable=true", "banner_ads_enable=false")
                .replace("quit_ads_enable=true", "quit_ads_enable=false"));
        assertNull(shownAd(main.get().findViewById(R.id.fr_ads)));
        main.get().onBackPressed();
        idle(100);
        assertNull(shownAd(ShadowDialog.getLatestDialog().findViewById(R.id.fr_quit_ads)));
    }

    @Test
    public void interstitialShowsOnEveryThirdArticleRequestAndTheArticleOpensAfterIt() throws Exception {
        MainActivity main = launch(ALL_ON).get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        RecyclerView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rvArticle);
        // Keeps idling the looper until more than one row is laid out in the list.
        waitUntil(() -> idle(100) && list.getChildCount() > 1);

        Intent article = null;
        for (int request = 1; request <= 4; request++) {
            // Every round taps the first row, so each request is for the same article.
            list.getChildAt(0).performClick();
            idle(100);
            article = shadowOf(main).getNextStartedActivity();
            // The first request and every third one after it show the ad; the article waits for it.
            if (request == 1 || request == 4) {
                assertNull(article);
                // True means an interstitial was on screen; dismissing it lets the waiting article
                // start.
                assertTrue(InterstitialAd.dismissShowingAd());
                idle(100);
                article = shadowOf(main).getNextStartedActivity();
            } else {
                assertFalse(InterstitialAd.dismissShowingAd());
            }
            // Whether or not an ad showed, each round must end with the article screen started.
            assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        }

        // When the ad due on a request fails to show, the article opens at once.
        AppSettings.saveInt("pref10", AdUtils.maxAdCount);
        // The next show of a full-screen ad fails with this message.
        FullScreenAdStandIn.failNextShow("The ad can't be shown now.");
        list.getChildAt(0).performClick();
        idle(100);
        // No dismiss is needed, because the article was started right after the failed show.
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The article screen shows the banner too.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, article).setup().get();
        // The detail screen was built from the article intent of the last loop round.
        idle(100);
        assertNotNull(shownAd(detail.findViewById(R.id.fr_ads)));
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void appOpenAdShowsWhenTheAppComesBackButNeverOverTheSplash() throws Exception {
        // Must come before launch, because the lazily created Application adds its observer to
        // this reset owner.
        startProcessLifecycle();
        ActivityController<MainActivity> main = launch(ALL_ON);
        // ProcessLifecycleOwner posts its pause and stop with a delay, so a second of idling lets
        // the app count as backgrounded.
        main.pause().stop();
        idle(1000);
        // Coming back to the foreground is what has to bring up the app-open ad.
        main.restart().resume();
        idle(100);
        assertTrue(AppOpenAd.dismissShowingAd());
        idle(100);

        // Left through the exit prompt and started again, the app comes back with the splash.
        main.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        main.pause().stop().destroy();
        idle(1000);
        launch(ALL_ON);
        // False means no app-open ad was on screen over the new start.
        assertFalse(AppOpenAd.dismissShowingAd());
    }

    @Test
    public void searchWithoutResultShowsTheEmptyStateAd() throws Exception {
        MainActivity main = launch(ALL_ON).get();
        main.findViewById(R.id.imgSearch).performClick();
        // Robolectric only records started activities, so the search screen is built by hand from
        // the recorded intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.edtSearch);
        box.setText("qwxz");
        // The query is submitted through the IME search action, as the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView results = search.findViewById(R.id.rvArticle);
        String notFound = search.getString(R.string.not_found);
        // Done once the results hold a single row whose error text is the not-found string.
        waitUntil(() -> idle(100) && results.getChildCount() == 1
                && notFound.equals(((TextView) results.getChildAt(0).findViewById(R.id.tv_error_content)).getText().toString()));
        assertNotNull(shownAd(search.findViewById(R.id.view_empty)));
    }

    @Test
    public void fiveBannerClicksReleaseEveryAdUntilTheIntervalPasses() throws Exception {
        ActivityController<MainActivity> main = launch(ALL_ON);
        ViewGroup frame = main.get().findViewById(R.id.fr_ads);
        // A native ad is planted so the test can check that the clicks clear it.
        AdHolder.nativeAd = new AdLoadStub();
        for (int click = 1; click <= 5; click++) {
            AdView banner = shownAd(frame);
            assertNotNull("banner before click " + click, banner);
            banner.performClick();
            // The ad opened outside; the user comes back.
            main.pause().resume();
            idle(100);
        }
        assertNull(shownAd(frame));
        assertNull(AdHolder.nativeAd);
        main.get().onBackPressed();
        idle(100);
        // The quit banner is withheld as well while the ads are held back.
        assertNull(shownAd(ShadowDialog.getLatestDialog().findViewById(R.id.fr_quit_ads)));

        // An hour after the last click the ads come back.
        AppSettings.saveLong("pref9", System.currentTimeMillis() - AdUtils.refreshIntervalMs);
        // With pref9 set one refreshIntervalMs in the past, resuming again must bring the banner
        // back.
        main.pause().resume();
        idle(100);
        assertNotNull(shownAd(frame));
    }

    /** Starts the app with the given fetched Remote Config values, through the splash to the main screen. */
    private static ActivityController<MainActivity> launch(String fetched) throws Exception {
        // The file is deleted when the JVM exits, and its path is published in the
        // remoteconfig.file property.
        Path values = Files.createTempFile("remoteconfig", ".properties");
        values.toFile().deleteOnExit();
        System.setProperty("remoteconfig.file", Files.write(values, fetched.getBytes()).toString());
        TestScheduler timer = new TestScheduler();
        // Rx timers the splash creates on the computation scheduler during setup land on a
        // TestScheduler that is never advanced, so they never fire.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        ActivityController<SplashActivity> splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup();
        } finally {
            // Restored in finally, so later code gets the real computation scheduler even if setup
            // throws.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // Four seconds of main-looper time let the splash run until it starts its next activity.
        idle(4000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash is paused before MainActivity is created and stopped afterwards, in the order
        // Android uses when one activity opens another.
        splash.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        splash.stop().destroy();
        idle(100);
        return main;
    }

    private static boolean idle(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Always true, so idle can lead an && condition inside waitUntil.
        return true;
    }

    /** The banner the user sees in the view, or null: shown, and no opaque view drawn over it. */
    private static AdView shownAd(View view) {
        if (view instanceof AdView) {
            Rect ad = new Rect();
            // A banner that is hidden, or has no part on screen, counts as not shown.
            if (!view.isShown() || !view.getGlobalVisibleRect(ad)) return null;
            // Walks up through the ancestors; at each level, the siblings after the child are
            // drawn above it.
            for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
                ViewGroup parent = (ViewGroup) child.getParent();
                for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                    View above = parent.getChildAt(i);
                    Rect over = new Rect();
                    // A later sibling hides the ad only if it is shown, has a background and
                    // overlaps the ad's screen rect. A sibling without a background is treated as
                    // see-through.
                    if (above.isShown() && above.getBackground() != null && above.getGlobalVisibleRect(over)
                            && Rect.intersects(ad, over)) return null;
                }
            }
            return (AdView) view;
        }
        // Other views are searched depth-first and the first shown banner is returned; a view that
        // is not a group yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdView ad = shownAd(((ViewGroup) view).getChildAt(i));
            if (ad != null) return ad;
        }
        return null;
    }

    /**
     * Starts the process lifecycle as a new process would. Robolectric creates none of the
     * manifest's content providers, so androidx.lifecycle's initializer is created here from the
     * manifest; and ProcessLifecycleOwner is one per JVM, still counting earlier tests' activities
     * and holding their observers, so it starts over before this test's Application (created
     * lazily) adds its AppOpenManager.
     */
    private static void startProcessLifecycle() throws Exception {
        // The owner's counters and sent-flags are set back to those of a fresh process, and a new
        // registry drops the observers of earlier tests.
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        set(owner, "mStartedCounter", 0);
        set(owner, "mResumedCounter", 0);
        set(owner, "mPauseSent", true);
        set(owner, "mStopSent", true);
        set(owner, "mRegistry", new LifecycleRegistry(owner));
        Application app = RuntimeEnvironment.getApplication();
        // Each manifest provider is created with its own ProviderInfo, and Class.forName needs
        // every such class on the test classpath.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class; setAccessible
        // allows private ones to be written.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
