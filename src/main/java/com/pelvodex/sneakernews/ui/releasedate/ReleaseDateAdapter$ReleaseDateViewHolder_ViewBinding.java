/*
 * Looks up the four views of a release row by id and stores them in the holder's fields, then
 * clears those fields again on unbind. Every lookup in the constructor is required, so a row
 * layout missing one of these ids fails as soon as the holder is built.
 */
package com.pelvodex.sneakernews.ui.releasedate;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.widget.TextView;

public class ReleaseDateAdapter$ReleaseDateViewHolder_ViewBinding implements Unbinder {
  private ReleaseDateAdapter.ReleaseDateViewHolder target;

  public ReleaseDateAdapter$ReleaseDateViewHolder_ViewBinding(ReleaseDateAdapter.ReleaseDateViewHolder target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb, "field 'ivThumb'", ImageView.class);
    target.viewLoadding = Utils.findRequiredView(source, R.id.avi_loadding, "field 'viewLoadding'");
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_article_date_release, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseDateAdapter.ReleaseDateViewHolder target = this.target;
    // Clearing target before the fields means a second unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.viewLoadding = null;
    target.tvArticleTitle = null;
    target.tvDate = null;
  }
}
