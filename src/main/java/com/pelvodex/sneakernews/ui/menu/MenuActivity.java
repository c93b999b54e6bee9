/*
 * Runs the settings menu: it shows the current theme, font size and app version, and sends taps to
 * theme choice, saved articles, rating, reporting, sharing and the terms dialog. Settings are read
 * once in initViews after binding. A theme choice is saved, announced with a ThemeChangeEvent and
 * applied by recreating this activity, while each seek bar change saves the font size and starts a
 * sync. The screen has no presenter.
 */
package com.pelvodex.sneakernews.ui.menu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.common.BaseActivity;
import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.xw.repo.BubbleSeekBar;

import app.prefs.AppSettings;
import app.common.core.data.event.ThemeChangeEvent;
import common.app.base.util.DataSyncManager;
import app.util.AppShareHelper;
import app.util.DialogUtils;
import app.util.Navigator;

import org.greenrobot.eventbus.EventBus;

public class MenuActivity extends BaseActivity implements BubbleSeekBar.OnProgressChangedListener {

    @BindView(R.id.tv_theme)
    TextView mTvTheme;
    @BindView(R.id.seekbar_fontsize)
    BubbleSeekBar mSeekBarFontSize;
    @BindView(R.id.holder_theme)
    View mHolderTheme;
    @BindView(R.id.tvVersion)
    TextView mTvVersion;

    /**
     * Theme 1 is shown as dark and any other value as light; both fields are overwritten from
     * AppSettings in initViews.
     */
    int currentTheme = 0;
    private int fontSize = 16;

    private void initViews() {
        currentTheme = AppSettings.getTheme();
        fontSize = AppSettings.getFontSize();
        mTvTheme.setText(currentTheme == 1 ? getString(R.string.dark) : getString(R.string.light));
        mTvVersion.setText(AppUtils.getAppName() + " " + AppUtils.getAppVersionName());
        mSeekBarFontSize.setProgress(fontSize);
    }

    /**
     * The light item maps to 0 and any other item to 1. Only a choice that differs from the stored
     * theme is saved, posted and followed by recreate; choosing the current theme does nothing.
     * Returning true tells the popup the click was handled.
     */
    private boolean onThemeItemSelected(MenuItem item) {
        int theme = AppSettings.getTheme() ;
        int selectedTheme = 0;
        if (item.getItemId() == R.id.mn_light_theme) {
            selectedTheme = 0;
        } else {
            selectedTheme = 1;
        }
        if(theme!=selectedTheme) {
            AppSettings.setTheme(selectedTheme);
            EventBus.getDefault().post(new ThemeChangeEvent());
            recreate();
        }
        return true;
    }

    @OnClick(R.id.img_toolbar_back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.holder_theme)
    public void changeTheme() {
        hideKeyboard();
        // The popup is anchored to the theme row and aligned to its end edge.
        PopupMenu popup = new PopupMenu(this, mHolderTheme, Gravity.END);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_theme, popup.getMenu());

        popup.setOnMenuItemClickListener(item -> {
            return onThemeItemSelected(item);
        });
        popup.show();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.menu_activity);
        ButterKnife.bind(this);
        // The listener is attached after ButterKnife.bind, which fills mSeekBarFontSize.
        mSeekBarFontSize.setOnProgressChangedListener(this);
        initViews();
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar seekBar, int i, float v) {

    }

    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
        // Every reported change is saved, whether or not it came from the user, and a sync runs
        // for each one.
        AppSettings.setFontSize(progress);
        DataSyncManager.getInstance().sync();
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {

    }

    @OnClick(R.id.holder_saved_article)
    public void openSavedArticle() {
        Navigator.openSavedArticles(this);
    }

    /**
     * Both the rate row and the check-update text rate the app, and the rate prompt is first
     * marked as shown.
     */
    @OnClick({R.id.holder_rate, R.id.tv_check_update})
    public void rateApp() {
        AppSettings.setRateShown();
        AppShareHelper.rateApp(this);
    }

    @OnClick(R.id.holder_report)
    public void reportApp() {
        AppShareHelper.reportApp(this);
    }

    @OnClick(R.id.holder_moreapp)
    public void moreApp() {

    }

    @OnClick(R.id.holder_share_app)
    public void shareApp() {
        AppShareHelper.shareApp(this);
    }

    @OnClick(R.id.tv_term)
    public void openTerm() {
        DialogUtils.showTermsOfService(this);
    }


}
