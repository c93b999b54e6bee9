/*
 * Binds the fragment's six view fields by id and wires the retry button to onRetry. unbind nulls
 * those fields, detaches the button's click listener and refuses a second call.
 */
package com.pelvodex.sneakernews.ui.releasedate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.sneakernews.R;

public class ReleaseDateFragment_ViewBinding implements Unbinder {
  private ReleaseDateFragment target;

  private View btnRetryView;

  public ReleaseDateFragment_ViewBinding(final ReleaseDateFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvArticle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoInternet = Utils.findRequiredView(source, R.id.rl_no_internet, "field 'viewNoInternet'");
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onRetry'");
    target.btnRetry = view;
    // The button is also kept here so unbind can still reach it after the fragment's field is
    // cleared.
    btnRetryView = view;
    // A debouncing listener stops a rapid double tap from running onRetry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetry();
      }
    });
    target.tvNoInternetMessage = Utils.findRequiredViewAsType(source, R.id.tv_nointernet_message, "field 'tvNoInternetMessage'", TextView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.avi_loadding, "field 'mLoadingView'");
  }

  @Override
  public void unbind() {
    ReleaseDateFragment target = this.target;
    // target is cleared first, so a repeated unbind fails here rather than touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.viewNoInternet = null;
    target.btnRetry = null;
    target.tvNoInternetMessage = null;
    target.mLoadingView = null;

    // The anonymous listener holds the fragment, so removing it stops the button from keeping the
    // fragment reachable.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
