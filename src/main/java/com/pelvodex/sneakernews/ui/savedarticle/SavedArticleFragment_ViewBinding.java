/*
 * Connects the saved-article fragment's fields to views in its inflated layout and wires the
 * toolbar back button to the fragment's back method. The constructor fills every field and sets
 * the listener. Unbind reverses that exactly once, so the fragment no longer holds views after
 * teardown.
 */
package com.pelvodex.sneakernews.ui.savedarticle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.sneakernews.R;

public class SavedArticleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SavedArticleFragment target;

  /**
   * Kept so that unbind can detach the click listener set here.
   */
  private View backView;

  public SavedArticleFragment_ViewBinding(final SavedArticleFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvArticle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoInternet = Utils.findRequiredView(source, R.id.rl_no_internet, "field 'viewNoInternet'");
    target.btnRetry = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.tvNoInternetMessage = Utils.findRequiredViewAsType(source, R.id.tv_nointernet_message, "field 'tvNoInternetMessage'", TextView.class);
    target.mViewDataEmpty = Utils.findRequiredViewAsType(source, R.id.fr_ads, "field 'mViewDataEmpty'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "method 'back'");
    backView = view;
    // The debouncing listener drops clicks that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SavedArticleFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.viewNoInternet = null;
    target.btnRetry = null;
    target.tvNoInternetMessage = null;
    target.mViewDataEmpty = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
