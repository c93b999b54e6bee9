/*
 * Connects ArticleFragment's six view fields to views in its inflated layout and sends taps on the
 * retry and scroll-up buttons to onRetry and scrollUp. The constructor looks up each view by id
 * and fails if one is missing. It also keeps the two clickable views, so unbind can remove their
 * listeners. unbind sets the fragment's fields back to null and throws if called a second time.
 */
package com.pelvodex.sneakernews.ui.article;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvodex.sneakernews.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  private View retryView;
  private View scrollUpView;

  public ArticleFragment_ViewBinding(final ArticleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvArticle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoInternet = Utils.findRequiredView(source, R.id.rl_no_internet, "field 'viewNoInternet'");
    View view;
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onRetry'");
    target.btnRetry = view;
    retryView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap starts one retry, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
    target.tvNoInternetMessage = Utils.findRequiredViewAsType(source, R.id.tv_nointernet_message, "field 'tvNoInternetMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_scroll_up, "field 'mFabScrollUp' and method 'scrollUp'");
    // The scroll-up view is checked to be a FloatingActionButton; the retry button is kept as a
    // plain View.
    target.mFabScrollUp = Utils.castView(view, R.id.fab_scroll_up, "field 'mFabScrollUp'", FloatingActionButton.class);
    scrollUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollUp();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.viewNoInternet = null;
    target.btnRetry = null;
    target.tvNoInternetMessage = null;
    target.mFabScrollUp = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners after unbind.
    retryView.setOnClickListener(null);
    retryView = null;
    scrollUpView.setOnClickListener(null);
    scrollUpView = null;
  }
}
