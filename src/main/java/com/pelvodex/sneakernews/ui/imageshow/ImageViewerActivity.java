/*
 * Full-screen gallery for image urls passed in the launch intent. onCreate hides the system UI and
 * sets the layout, then init reads the extras (possibly appending an ad page), wires the back and
 * more buttons and builds the pager. Page selection drives the "n/total" label. The more menu's
 * download entry saves the current page's image, asking for storage permission first and calling
 * itself again once it is granted. onDestroy removes the full-screen listener and restores the
 * system UI.
 */
package com.pelvodex.sneakernews.ui.imageshow;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.common.BaseActivity;
import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.base.common.Presenter;

import app.prefs.AppSettings;
import app.util.AppUtils;
import lib.permission.rx.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends BaseActivity<Presenter> implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Shared by the adapter and downloadCurrentImage; a pager position indexes this list directly.
     */
    List<String> imageUrls;
    private int startPosition;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    View contentView;
    TextView pageIndicator;
    ImageView moreButton;
    PermissionHelper permissions;

    private void init() {
        // Must run before setupViewPager, which builds the adapter from imageUrls.
        readIntentExtras();
        contentView = findViewById(R.id.content_ctn);
        pageIndicator = findViewById(R.id.page);
        moreButton = findViewById(R.id.more_bt);
        moreButton.setOnClickListener(this);
        findViewById(R.id.back_bt).setOnClickListener(this);

        // Built with the activity, so its requests are tied to this screen.
        permissions = new PermissionHelper(this);

        setupViewPager();
    }

    private void downloadCurrentImage() {
        // The adapter was built from this same list, so the current item is a valid index into it.
        String imageUrl = imageUrls.get(viewPager.getCurrentItem());

        if (TextUtils.isEmpty(imageUrl)) return;

        // The ad page carries a marker, not an image, so it cannot be downloaded.
        if (imageUrl.equals("ads_item")) {
            ToastUtils.showShort(R.string.smg_cannot_download);
            return;
        }

        if (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The already-granted path downloads at once, with no toast.
            AppUtils.downloadImage(ImageViewerActivity.this, imageUrl);
        } else {
            // After a grant, onStoragePermissionResult calls this method again, which now takes
            // the granted branch.
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::onStoragePermissionResult);
        }
    }

    private void readIntentExtras() {
        // The "images" extra is assumed present; the ad marker is appended to a copy, so a screen
        // made again from the same intent adds only one.
        imageUrls = new ArrayList<>(getIntent().getStringArrayListExtra("images"));
        startPosition = getIntent().getIntExtra("images_start_pos", 0);

        // The ad page is appended last, so it counts in the indicator's total.
        if (AppSettings.shouldShowAd(2)) {
            imageUrls.add("ads_item");
        }
    }

    private void setupViewPager() {
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        // Up to five pages on each side of the current one stay alive, keeping their loaded images
        // and banners.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        // Sets the label for the first page, e.g. "1/3", before any swipe.
        onPageSelected(0);
        // Non-positive starts stay on the first page; a start past the end is clamped, e.g.
        // startPosition 7 with 4 pages gives item 3 and the label "4/4".
        if (startPosition > 0 && pagerAdapter.getCount() > 0) {
            viewPager.setCurrentItem(Math.min(startPosition, pagerAdapter.getCount() - 1));
            onPageSelected(Math.min(startPosition, pagerAdapter.getCount() - 1));
        }
        pagerAdapter.notifyDataSetChanged();
    }

    private void onStoragePermissionResult(Boolean granted) throws Exception {
        // The Boolean is unboxed here, so a null result would throw.
        if (granted) {
            ToastUtils.showShort(R.string.msg_start_downloading_file);
            downloadCurrentImage();
        } else {
            ToastUtils.showShort(R.string.storage_permission_denied);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window goes full screen before the layout is set.
        setupWindow();
        setContentView(R.layout.image_viewer_activity);

        init();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pagerAdapter != null) {
            // Positions are 0-based, so page 0 of 3 shows "1/3"; before the adapter exists nothing
            // is written.
            pageIndicator.setText((position + 1) + "/" + pagerAdapter.getCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void clearUiVisibilityListener() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
    }

    private void setupWindow() {
        // Full screen, the reverse of showSystemUi; the bar is hidden again whenever it comes back
        // (clearUiVisibilityListener removes that listener)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                // A clear full-screen bit means the status bar came back, so the flag is applied
                // again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            });
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showSystemUi() {
        // Restore the normal system UI; older devices fall back to window flags
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same version check as setupWindow, the only place the listener is set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            clearUiVisibilityListener();
        }
        showSystemUi();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are popped first; only with none left does the activity
        // handle back itself.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                onBackPressed();
                break;
            case R.id.more_bt:
                // The menu is anchored to the more button.
                PopupMenu popupMenu = new PopupMenu(this, moreButton);
                popupMenu.inflate(R.menu.menu_image_show);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.mn_download) {
                            downloadCurrentImage();
                            return true;
                        }
                        // Returns false for any item other than download, leaving it unhandled.
                        return false;
                    }
                });
                popupMenu.show();
                break;
        }
    }
}
