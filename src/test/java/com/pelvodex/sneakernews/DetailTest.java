/*
 * Robolectric tests of ArticleDetailActivity. Rows are built from a post fetched through ApiClient
 * or from hand-written HTML, and taps on them open the image viewer, the source page or a link.
 * The options sheet saves and unsaves the article and changes font size and theme, and leaving
 * while the content is read reports no RxJava error. The open helper goes through Navigator as the
 * news list does, then idles past the 500 ms delay until rows exist. The other helpers read rows
 * and text, click and then idle the main looper, tap a link and open the options sheet. Each test
 * closes its screens afterwards.
 */
package com.pelvodex.sneakernews;

import static com.pelvodex.sneakernews.TestHelper.nextStarted;
import static com.pelvodex.sneakernews.TestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.data.network.model.Rendered;
import com.pelvodex.sneakernews.ui.detail.ArticleDetailActivity;
import com.pelvodex.sneakernews.ui.imageshow.ImageViewerActivity;
import com.pelvodex.sneakernews.ui.webview.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.config.Urls;
import app.network.ApiClient;
import app.prefs.AppSettings;
import app.util.Navigator;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The article screen and its options sheet. The screen is tall enough for every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h3000dp-mdpi")
public class DetailTest {

    @After
    public void close() {
        TestHelper.closeScreens();
    }

    @Test
    public void articleShowsItsRowsAndOpensImagesAndSource() {
        Article article = newestNewsPost();
        ArticleDetailActivity activity = open(article).get();
        List<View> rows = rows(activity);
        // The URL prefix both image files share; adding "1.png" and "2.png" gives the two images
        // the viewer should receive.
        String images = Urls.sneakerNewsUrl + "wp-content/uploads/2024/06/nike-air-max-1-big-bubble-returns-this-summer-";

        // Title, source meta, two images, then three paragraphs.
        assertEquals(7, rows.size());
        assertEquals("Nike Air Max 1 \u201cBig Bubble\u201d Returns This Summer", text(rows.get(0)));
        String meta = text(rows.get(1).findViewById(R.id.tv_source_meta));
        // The meta line begins with the source's host and holds the post's year; meta is the
        // assertion message if this fails.
        assertTrue(meta, meta.startsWith("127.0.0.1 · ") && meta.contains("2024"));
        assertTrue(rows.get(2) instanceof ImageView && rows.get(3) instanceof ImageView);
        assertTrue(text(rows.get(4)).startsWith("Nike has a new pair lined up"));
        assertEquals("Sizes run true to size. For more pictures read this related post.", text(rows.get(5)));
        assertTrue(text(rows.get(6)).startsWith("Expect the pair"));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fr_ads)).getChildCount()); // the banner

        rows.get(3).performClick(); // the viewer opens on the second image, with both
        Intent viewer = nextStarted(ImageViewerActivity.class);
        assertEquals(Arrays.asList(images + "1.png", images + "2.png"), viewer.getStringArrayListExtra("images"));
        // 1 is the index of the tapped image, the second of the two.
        assertEquals(1, viewer.getIntExtra("images_start_pos", -1));

        // The source row's button opens WebActivity on the article's own link.
        rows.get(1).findViewById(R.id.tv_source_view).performClick();
        assertEquals(article.getLink(), nextStarted(WebActivity.class).getStringExtra("webview_link_param"));
    }

    @Test
    public void contentBecomesImageAndTextRowsSizedByShapeAndLinksOpen() {
        // The HTML mixes usable images (portrait, landscape, square) with images that have no
        // size, a percentage width or no src; it also has a blank paragraph, paragraphs that hold
        // only images, and an image inside text.
        ArticleDetailActivity activity = open(article("<p><a href=\"https://shop.example/air-max\">First</a> <b>words</b>.</p>"
                + "<p><img src=\"https://img.example/tall.png\" width=\"800\" height=\"1000\"></p>"
                + "<p>   </p><p><img src=\"https://img.example/nosize.png\"><img src=\"https://img.example/fluid.png\" width=\"100%\" height=\"400\"></p>"
                + "<p>Inline <img src=\"https://img.example/wide.png\" width=\"1200\" height=\"800\">picture.</p>"
                + "<img src=\"https://img.example/square.png\" width=\"500\" height=\"500\"><img width=\"5\" height=\"5\">")).get();
        List<View> rows = rows(activity);
        // title, source, the images that have a source and a size in pixels, then the paragraphs that have text
        assertEquals(7, rows.size());
        assertEquals("A test article", text(rows.get(0)));
        // Heights follow the image's shape, not its exact ratio: 800x1000 would scale to 400 on
        // the 320 px screen, but the row is 320*4/3 = 426; 1200x800 would be 213, but the row is
        // 240.
        assertEquals(320 * 4 / 3, rows.get(2).getHeight()); // portrait: taller than the screen is wide
        assertEquals(320 * 3 / 4, rows.get(3).getHeight()); // landscape
        assertEquals(320, rows.get(4).getHeight()); // square
        // The link and bold markup are kept as spans, so the plain text is just "First words.";
        // the blank paragraph and the image-only ones give no rows.
        assertEquals("First words.", text(rows.get(5)));
        assertEquals("Inline picture.", text(rows.get(6)));

        // A link in a paragraph opens the browser on it. (The test's text layout only finds a link
        // that starts a line.)
        tapLink((TextView) rows.get(5));
        // The link's URL reaches WebActivity under the same extra the source button uses.
        assertEquals("https://shop.example/air-max", nextStarted(WebActivity.class).getStringExtra("webview_link_param"));
    }

    @Test
    public void optionsSheetSavesAndUnsavesTheArticle() {
        Article article = newestNewsPost();
        ActivityController<ArticleDetailActivity> controller = open(article);
        ArticleDetailActivity activity = controller.get();

        // The first click saves: the status changes at once, while the database write lands later,
        // so the test waits for the row.
        View sheet = openOptions(activity);
        click(sheet.findViewById(R.id.holder_dialog_save));
        assertEquals("Saved", text(sheet.findViewById(R.id.tv_dialog_save_status)));
        assertEquals("Article saved", TestHelper.latestToast());
        waitUntil(() -> stored(article) != null);
        click(sheet.findViewById(R.id.tv_dialog_close));

        View again = openOptions(activity); // on a saved article it says saved, and Save unsaves
        // A reopened sheet reads the saved state asynchronously and shows "Saved" once it has it;
        // the next click then unsaves.
        waitUntil(() -> text(again.findViewById(R.id.tv_dialog_save_status)).equals("Saved"));
        click(again.findViewById(R.id.holder_dialog_save));
        assertEquals("Not saved", text(again.findViewById(R.id.tv_dialog_save_status)));
        assertEquals("Article removed from saved", TestHelper.latestToast());
        waitUntil(() -> stored(article) == null);
        // The test ends here; it passes as long as recreating with the sheet shown throws nothing.
        controller.recreate(); // the phone turns, the sheet still open
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void optionsSheetChangesFontSizeAndTheme() {
        ActivityController<ArticleDetailActivity> controller = open(newestNewsPost());
        ArticleDetailActivity activity = controller.get();
        // Row 4 is the first paragraph, whose size follows the font setting.
        TextView paragraph = (TextView) rows(activity).get(4);
        float before = paragraph.getTextSize();
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;

        View sheet = openOptions(activity);
        ((SeekBar) sheet.findViewById(R.id.seekbar_dialog_fontsize)).setProgress(20);
        assertEquals(20, AppSettings.getFontSize());
        assertEquals(before + 4 * sp, paragraph.getTextSize(), 0.01); // 4sp more than the default 16
        paragraph.setTextSize(10); // the plain setter takes sp
        float ten = paragraph.getTextSize();
        paragraph.setTextSize(20);
        // 20 sp minus 10 sp is 10 sp, which is 10 times scaledDensity in pixels: 20 px at xhdpi.
        assertEquals(10 * sp, paragraph.getTextSize() - ten, 0.01);

        click(sheet.findViewById(R.id.holder_dialog_theme)); // then "dark" in its popup
        // The theme popup is the newest window, so it is last in the list.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView popup = TestHelper.findView(windows.get(windows.size() - 1), ListView.class, list -> true);
        // Position 1 is the dark entry, stored as theme 1.
        popup.performItemClick(popup.getChildAt(1), 1, popup.getItemIdAtPosition(1));
        // Lets the click's work run, including the recreation that applies the theme.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppSettings.getTheme());
        // The controller now holds the recreated activity, not the one from before.
        assertNotSame(activity, controller.get()); // the screen came back, dark
        TypedValue primary = new TypedValue();
        controller.get().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // colorPrimary in the new theme resolves to the dark theme's color.
        assertEquals(activity.getColor(R.color.colorPrimaryDarkTheme), primary.data);
    }

    @Test
    public void leavingWhileTheArticleIsReadIsQuiet() throws Exception {
        // The app's background scheduler is swapped by reflection for a TestScheduler, so the
        // screen's background work waits until triggerActions.
        Field background = app.rx.Schedulers.class.getDeclaredField("backgroundScheduler");
        background.setAccessible(true);
        Object scheduler = background.get(null);
        TestScheduler held = new TestScheduler();
        List<Throwable> errors = new ArrayList<>();
        // The post is fetched and the article opened before the swap, so only the screen's own
        // reading is held.
        Navigator.openArticle(newestNewsPost());
        background.set(null, held);
        // Collects every error RxJava would otherwise report as undeliverable.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<ArticleDetailActivity> controller =
                    Robolectric.buildActivity(ArticleDetailActivity.class, nextStarted(ArticleDetailActivity.class)).setup();
            // Idles past the 500 ms delay, so the reading is queued on the held scheduler.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the reading starts
            // The screen is destroyed first, and only then does the held work run and post its
            // results to the main thread.
            controller.pause().stop().destroy();
            held.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restores the real scheduler and error handler even if the test fails, so other tests
            // are not affected.
            background.set(null, scheduler);
            RxJavaPlugins.setErrorHandler(null);
        }
        // An empty list means nothing the finished reading did after the screen was gone reached
        // RxJava as an error.
        assertEquals(Collections.emptyList(), errors);
    }

    static Article newestNewsPost() {
        TestHelper.useStandInSites();
        // per_page 1 asks for one post; blockingFirst takes the first emitted list and get(0)
        // takes its only post.
        return ApiClient.createService(Urls.sneakerNewsUrl).getPosts(Collections.singletonMap("per_page", "1"))
                .subscribeOn(Schedulers.io()).blockingFirst().get(0);
    }

    /**
     * A minimal article: only the title, link, date and HTML content the screen reads.
     */
    static Article article(String content) {
        Article article = new Article();
        article.setTitle(new Rendered("A test article"));
        article.setLink("https://news.example/a-test-article/");
        article.setDate_gmt("2024-06-28T15:00:00");
        article.setContent(new Rendered(content));
        return article;
    }

    /** Opens the article as the news list does, and waits for its rows (loaded 500 ms after the start). */
    static ActivityController<ArticleDetailActivity> open(Article article) {
        Navigator.openArticle(article);
        ActivityController<ArticleDetailActivity> controller =
                TestHelper.open(ArticleDetailActivity.class, nextStarted(ArticleDetailActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // More than two rows means content rows have arrived after the title and meta.
        waitUntil(() -> rows(controller.get()).size() > 2);
        return controller;
    }

    static List<View> rows(ArticleDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_detail_article);
        List<View> rows = new ArrayList<>();
        // Children are in on-screen order, so list indices match row positions.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A click, then the main looper runs (ButterKnife takes no second click before that). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the start of the line where the text's first link begins. */
    static void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        Layout layout = view.getLayout();
        // The line that holds the start of the first URLSpan; a text without a link fails here on
        // the empty array.
        int line = layout.getLineForOffset(text.getSpanStart(text.getSpans(0, text.length(), URLSpan.class)[0]));
        // One pixel inside the left edge of that line, plus padding to move from layout to view
        // coordinates.
        float x = layout.getLineLeft(line) + view.getTotalPaddingLeft() + 1;
        // The vertical middle of the same line.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // A down then an up 50 ms later at the same point, which the view treats as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static View openOptions(ArticleDetailActivity activity) {
        click(activity.findViewById(R.id.img_toolbar_action));
        // The sheet is the fragment with this tag; its root view holds the rows the tests click.
        return activity.getSupportFragmentManager().findFragmentByTag("option_detail_dialog_fragment").getView();
    }

    static Object stored(Article article) {
        // The saved row for the article's id, or null when the Maybe completes empty.
        return DatabaseManager.getInstance().articleDao.getArticleById(article.getId()).subscribeOn(Schedulers.io()).blockingGet();
    }
}
