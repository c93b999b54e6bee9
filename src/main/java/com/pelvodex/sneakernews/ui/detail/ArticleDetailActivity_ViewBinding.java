/*
 * Connects the detail activity's fields and click handlers to the views of an inflated layout. The
 * constructor looks up each required view by id, stores it on the activity, and attaches debounced
 * click listeners that call onBack and onOptionClick. The two clickable views are kept in fields
 * so unbind can detach their listeners. unbind clears every field the constructor set.
 */
package com.pelvodex.sneakernews.ui.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.sneakernews.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  private View backView;

  private View optionView;

  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout, naming the field or method in the
    // message.
    target.mRvArticleDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail_article, "field 'mRvArticleDetail'", RecyclerView.class);
    target.mFrLoadding = Utils.findRequiredView(source, R.id.avi_loadding, "field 'mFrLoadding'");
    target.mFrAds = Utils.findRequiredViewAsType(source, R.id.fr_ads, "field 'mFrAds'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_toolbar_action, "method 'onOptionClick'");
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClick();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArticleDetail = null;
    target.mFrLoadding = null;
    target.mFrAds = null;

    backView.setOnClickListener(null);
    backView = null;
    optionView.setOnClickListener(null);
    optionView = null;
  }
}
