/*
 * Binds MenuActivity's views by id: it fills the activity's four view fields and attaches
 * debouncing click listeners that call the matching activity methods, and keeps each clicked view
 * so that unbind can detach it. The constructor runs once per bind, with the activity and its root
 * view. unbind clears the fields and listeners and may run only once.
 */
package com.pelvodex.sneakernews.ui.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.sneakernews.R;
import com.xw.repo.BubbleSeekBar;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used up.
   */
  private MenuActivity target;

  private View viewTheme;

  private View viewBack;

  private View viewSavedArticle;

  private View viewReport;

  private View viewRate;

  private View viewCheckUpdate;

  private View viewMoreApp;

  private View viewShareApp;

  private View viewTerm;

  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not of the given type, so the layout must hold a TextView and a BubbleSeekBar here.
    target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
    target.mSeekBarFontSize = Utils.findRequiredViewAsType(source, R.id.seekbar_fontsize, "field 'mSeekBarFontSize'", BubbleSeekBar.class);
    // The theme row is both a field and a click target, so one lookup serves both, and its
    // description names each.
    view = Utils.findRequiredView(source, R.id.holder_theme, "field 'mHolderTheme' and method 'changeTheme'");
    target.mHolderTheme = view;
    viewTheme = view;
    // A debouncing listener drops a tap that arrives before the previous one has been handled, so
    // a quick double tap opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTheme();
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_saved_article, "method 'openSavedArticle'");
    viewSavedArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSavedArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_report, "method 'reportApp'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportApp();
      }
    });
    // holder_rate and tv_check_update are separate views that both call rateApp, each with its own
    // listener and stored reference.
    view = Utils.findRequiredView(source, R.id.holder_rate, "method 'rateApp'");
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'rateApp'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_moreapp, "method 'moreApp'");
    viewMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.holder_share_app, "method 'shareApp'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_term, "method 'openTerm'");
    viewTerm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTerm();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so that its view fields can
    // still be nulled below.
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views that are no longer bound.
    target.mTvTheme = null;
    target.mSeekBarFontSize = null;
    target.mHolderTheme = null;
    target.mTvVersion = null;

    // Listeners are removed so that a later click on a surviving view cannot call into the unbound
    // activity.
    viewTheme.setOnClickListener(null);
    viewTheme = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSavedArticle.setOnClickListener(null);
    viewSavedArticle = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewTerm.setOnClickListener(null);
    viewTerm = null;
  }
}
