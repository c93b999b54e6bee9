/*
 * Connects SearchActivity to its layout for ButterKnife. The constructor looks up each required
 * view by id, writes it into the activity's package-visible fields and wires the retry, clear-text
 * and close clicks to the activity's methods. unbind reverses this only once: it nulls the fields,
 * detaches the listeners, and throws if called again.
 */
package com.pelvodex.sneakernews.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvodex.sneakernews.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SearchActivity target;

  /**
   * Views with click listeners are kept so that unbind can detach them.
   */
  private View viewRetry;

  private View viewClearText;

  /**
   * The close button has no activity field, so this is the only reference to it.
   */
  private View viewToolbarClose;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or wrong type fails here, and the quoted text names
    // the field or method in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvArticle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoInternet = Utils.findRequiredView(source, R.id.rl_no_internet, "field 'viewNoInternet'");
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onRetry'");
    target.btnRetry = view;
    viewRetry = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap runs onRetry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetry();
      }
    });
    target.tvNoInternetMessage = Utils.findRequiredViewAsType(source, R.id.tv_nointernet_message, "field 'tvNoInternetMessage'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgClearText, "field 'imgClearText' and method 'clearText'");
    target.imgClearText = view;
    viewClearText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearText();
      }
    });
    target.mTagContainerLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'mTagContainerLayout'", TagContainerLayout.class);
    target.viewData = Utils.findRequiredView(source, R.id.llData, "field 'viewData'");
    target.mTvFollow = Utils.findRequiredView(source, R.id.tvFollow, "field 'mTvFollow'");
    target.mSearchingAnim = Utils.findRequiredViewAsType(source, R.id.lav_searching, "field 'mSearchingAnim'", LottieAnimationView.class);
    target.mViewSearching = Utils.findRequiredView(source, R.id.frSearching, "field 'mViewSearching'");
    view = Utils.findRequiredView(source, R.id.tv_toolbar_close, "method 'back'");
    viewToolbarClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.viewNoInternet = null;
    target.btnRetry = null;
    target.tvNoInternetMessage = null;
    target.edtSearch = null;
    target.imgClearText = null;
    target.mTagContainerLayout = null;
    target.viewData = null;
    target.mTvFollow = null;
    target.mSearchingAnim = null;
    target.mViewSearching = null;

    // Removing the listeners stops later clicks from calling into the released activity.
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewClearText.setOnClickListener(null);
    viewClearText = null;
    viewToolbarClose.setOnClickListener(null);
    viewToolbarClose = null;
  }
}
