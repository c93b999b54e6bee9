/*
 * Tests of ImageViewerActivity, opened through Navigator.openImageViewer with two images. The page
 * counter is checked across swipes and recreation. Download is checked from the "more" menu
 * through the runtime permission request to DownloadManager. answerDownload picks the menu item,
 * checks that storage permission is asked, optionally grants it, and feeds the answer back as a
 * permission result.
 */
package com.pelvodex.sneakernews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelvodex.sneakernews.ui.imageshow.ImageViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.Navigator;

/** The image viewer, opened as the article screen opens it on a tapped image. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @After
    public void close() {
        // Runs after each test so the next one starts with no open screens.
        TestHelper.closeScreens();
    }

    @Test
    public void pageNumberFollowsTheSwipes() {
        ActivityController<ImageViewerActivity> viewer = open(1);
        TextView page = viewer.get().findViewById(R.id.page);
        assertEquals("2/3", page.getText().toString()); // two images and the ad page after them
        ((ViewPager) viewer.get().findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals("1/3", page.getText().toString());
        viewer.recreate(); // a configuration change: still one ad page
        assertEquals("1/3", ((TextView) viewer.get().findViewById(R.id.page)).getText().toString());
    }

    @Test
    public void downloadAsksForStorageAndHandsTheImageToDownloadManager() {
        ImageViewerActivity activity = open(1).get();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // Denied: a toast and nothing queued for download.
        answerDownload(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.storage_permission_denied), TestHelper.latestToast());
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // Granted: a toast, and exactly one queued request.
        answerDownload(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(activity.getString(R.string.msg_start_downloading_file), TestHelper.latestToast());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        // open(1) starts on the second image, so the shown page's URL is image(2).
        assertEquals(image(2), queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    static String image(int n) {
        // Image n's URL under the news site's uploads path.
        return TestHelper.newsSite.url() + "wp-content/uploads/2024/06/shoe-" + n + ".png";
    }

    /**
     * position is the zero-based page the viewer opens on; the two images are always image(1) and
     * image(2).
     */
    static ActivityController<ImageViewerActivity> open(int position) {
        TestHelper.useStandInSites();
        Navigator.openImageViewer(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(image(1), image(2))), position);
        return TestHelper.open(ImageViewerActivity.class, TestHelper.nextStarted(ImageViewerActivity.class));
    }

    /** Download from the "more" menu, and the user's answer in the system's permission dialog. */
    static void answerDownload(ImageViewerActivity activity, int answer) {
        activity.findViewById(R.id.more_bt).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the download item, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.mn_download));
        // The permission request shows up as an activity started for result; its intent names the
        // permissions asked.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] permissions = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissions);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Only a granted answer is recorded on the application, so permission checks after the
            // result agree with it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        // Returns the answer with the permission names and results extras that a permission
        // request result carries.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {answer}));
        // Runs whatever the result handler posted, such as the toast and the download request.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
