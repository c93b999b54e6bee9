/*
 * Bottom sheet of reading options for one article: theme, font size and save state. On view
 * creation it binds views through ButterKnife and registers itself as the seek bar's listener. It
 * then fills the theme label and seek bar from AppSettings and, when an article was given, looks
 * up a cached copy so the label can read as saved. Save clicks go to the passed presenter and the
 * OptionChangeListener. Theme picks write AppSettings and report the previous theme, and each
 * font-size change is stored and followed by a sync; isSaved is the state shared by the lookup and
 * the save toggle.
 */
package com.pelvodex.sneakernews.ui.detail.option;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.ui.detail.ArticleDetailPresenter;
import com.xw.repo.BubbleSeekBar;
import app.common.core.log.Logger;
import app.model.release.cache.CachedItem;
import app.prefs.AppSettings;
import app.rx.Schedulers;
import common.app.base.util.DataSyncManager;
import io.reactivex.disposables.Disposable;

public class OptionDetailDialogFragment extends BottomSheetDialogFragment implements BubbleSeekBar.OnProgressChangedListener {

    @BindView(R.id.tv_dialog_close)
    TextView tvClose;

    @BindView(R.id.tv_dialog_save_status)
    TextView tvSaveStatus;

    @BindView(R.id.img_dialog_save_status)
    ImageView imgSaveStatus;

    @BindView(R.id.tv_dialog_theme)
    TextView tvTheme;

    @BindView(R.id.seekbar_dialog_fontsize)
    BubbleSeekBar mSeekBarFontSize;

    @BindView(R.id.holder_dialog_theme)
    View mHolderTheme;

    /**
     * Holds the theme read in loadSettings, where 1 shows the dark label and any other value the
     * light one.
     */
    int currentTheme = 0;
    /**
     * The 16 is only a starting value; loadSettings replaces it with the stored size before the
     * seek bar is set.
     */
    private int fontSize = 16;

    /**
     * Stays false until the lookup finds a cached item or the user saves; it decides whether a
     * save click removes or adds the article.
     */
    private boolean isSaved;
    private Disposable saveStatusLookup;
    /**
     * Used only by onSaveClick, which returns early when no article was given.
     */
    ArticleDetailPresenter bookmarks;
    private Article article;
    OptionChangeListener optionChangeListener;

    /**
     * With this constructor article and bookmarks stay null, so the sheet offers theme and font
     * size only and save clicks do nothing.
     */
    public OptionDetailDialogFragment() {
    }

    public OptionDetailDialogFragment(ArticleDetailPresenter bookmarks, Article article) {
        this.bookmarks = bookmarks;
        this.article = article;
    }

    public void setOptionChangeListener(OptionChangeListener optionChangeListener) {
        this.optionChangeListener = optionChangeListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_option_detail_bottom_sheet, container, false);
        // Binding must come before loadSettings, which writes to tvTheme and the seek bar.
        ButterKnife.bind(this, view);

        mSeekBarFontSize.setOnProgressChangedListener(this);

        loadSettings();

        return view;
    }

    private void loadSettings() {
        currentTheme = AppSettings.getTheme();
        fontSize = AppSettings.getFontSize();
        tvTheme.setText(currentTheme == 1 ? getString(R.string.dark) : getString(R.string.light));
        mSeekBarFontSize.setProgress(fontSize);

        // Without an article no lookup starts, so saveStatusLookup stays null and the label keeps
        // its layout text.
        if (article == null) return;

        // The lookup runs on the background scheduler and the result is delivered on the main
        // scheduler, because the handler touches views; it is disposed with the views.
        saveStatusLookup = DatabaseManager.getInstance().articleDao.getArticleById(article.getId()).subscribeOn(Schedulers.getBackgroundScheduler())
                .observeOn(Schedulers.getMainScheduler())
                .subscribe(this::onSaveStatusLoaded, Logger::logException);
    }

    @Override
    public void onDestroyView() {
        // Null when no lookup was started; disposing stops a pending result from touching views
        // that are gone.
        if (saveStatusLookup != null) saveStatusLookup.dispose();
        super.onDestroyView();
    }

    /**
     * A found item marks the article saved; a null item leaves isSaved at its false default and
     * the label as laid out.
     */
    private void onSaveStatusLoaded(CachedItem cachedItem) throws Exception {
        if (cachedItem != null) {
            isSaved = true;
            updateSaveStatusText();
        }
    }

    @OnClick(R.id.tv_dialog_close)
    public void closeDialog() {
        // Dismisses even when the fragment's state was already saved, instead of throwing.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.holder_dialog_save)
    public void onSaveClick() {
        if (article == null) return;

        // Toggles by the current flag: the presenter call comes first, then the listener hears the
        // new state, then the flag and label follow.
        if (isSaved) {
            bookmarks.removeArticle(article);
            optionChangeListener.onSaveStatusChanged(false);
            isSaved = false;
        } else {
            bookmarks.saveArticle(article);
            optionChangeListener.onSaveStatusChanged(true);
            isSaved = true;
        }
        updateSaveStatusText();
    }

    @OnClick(R.id.holder_dialog_theme)
    public void onSelectThemeClick() {
        PopupMenu popupMenu = new PopupMenu(getContext(), mHolderTheme, Gravity.RIGHT);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_theme, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onThemeMenuItemSelected);

        popupMenu.show();
    }

    private boolean onThemeMenuItemSelected(MenuItem item) {
        // Read before writing, so the listener can be given the theme that was in use.
        int oTheme = AppSettings.getTheme();

        // 0 = light theme, 1 = dark theme
        int theme = item.getItemId() == R.id.mn_light_theme ? 0 : 1;
        // Picking the theme already in use writes nothing and sends no callback.
        if (oTheme != theme) {
            AppSettings.setTheme(theme);
            // Passes the old value, e.g. light (0) to dark: setTheme(1), then onThemeChanged(0).
            if (optionChangeListener != null) optionChangeListener.onThemeChanged(oTheme);
        }

        // True marks the menu click as handled.
        return true;
    }

    private void updateSaveStatusText() {
        tvSaveStatus.setText(getString(isSaved ? R.string.saved : R.string.not_save));
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // i is the new progress; the boolean b is not checked, so every reported change is stored
        // and synced, not only user drags.
        AppSettings.setFontSize(i);
        DataSyncManager.getInstance().sync();
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }

    /**
     * onThemeChanged receives the theme that was active before the change, not the new one.
     */
    public interface OptionChangeListener {

        void onSaveStatusChanged(boolean isSaved);

        void onThemeChanged(int theme);
    }
}
