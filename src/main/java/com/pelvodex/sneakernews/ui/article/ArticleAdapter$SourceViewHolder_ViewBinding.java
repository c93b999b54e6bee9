/*
 * Connects the five view fields of an article row holder to the views in its inflated row, and
 * disconnects them again. The constructor looks up each view by id in source. unbind sets every
 * field back to null and works only once.
 */
package com.pelvodex.sneakernews.ui.article;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.widget.TextView;

public class ArticleAdapter$SourceViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.SourceViewHolder target;

  public ArticleAdapter$SourceViewHolder_ViewBinding(ArticleAdapter.SourceViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class; TextView here is the app's own widget class.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_article_thumb, "field 'ivThumb'", ImageView.class);
    target.viewLoadding = Utils.findRequiredView(source, R.id.avi_loadding, "field 'viewLoadding'");
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvMeta = Utils.findRequiredViewAsType(source, R.id.tv_article_meta, "field 'tvMeta'", TextView.class);
    target.imgRemove = Utils.findRequiredView(source, R.id.imgClose, "field 'imgRemove'");
  }

  @Override
  public void unbind() {
    ArticleAdapter.SourceViewHolder target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.viewLoadding = null;
    target.tvArticleTitle = null;
    target.tvMeta = null;
    target.imgRemove = null;
  }
}
