/*
 * Feeds a RecyclerView with article rows followed by exactly one status footer row, which shows
 * loading, end of list or empty list. addArticles appends each fetched batch and sets the lastPage
 * and emptyResult flags. getItemViewType and onBindViewHolder read those flags to choose the
 * footer's state, and clearArticles resets them before a reload. Clicks, long clicks and remove
 * taps on a row go to the ItemUpdater and OnRemoveClickListener supplied from outside, with the
 * row's current adapter position. Because getItemCount is the article count plus one, the footer
 * is always at position getItemCount() - 1.
 */
package com.pelvodex.sneakernews.ui.article;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.widget.TextView;

import app.ui.footer.FooterViewHolder;
import app.ui.footer.ItemCallback;
import app.ui.footer.ItemUpdater;
import app.util.ImageLoader;
import app.util.TimeFormatter;
import app.util.UrlUtils;

import app.link.parser.error.LinkParseException;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<FooterViewHolder>{

    /**
     * Used by ImageLoader when loading thumbnails and for the footer strings in
     * onCreateViewHolder.
     */
    Context context;

    private List<Article> articles = new ArrayList<>();
    /**
     * emptyResult and lastPage select the footer's view type; showRemove is read each time an
     * article row is bound, so changing it affects rows bound afterwards.
     */
    private boolean emptyResult, lastPage, showRemove;
    /**
     * emptyMessage and endMessage are the texts given to the footer's showState for the empty and
     * end states; both stay null until their setters are called.
     */
    private String emptyMessage;
    private String endMessage;

    public interface OnRemoveClickListener {
        void onRemoveClick(final int position, final Article article);
    }

    OnRemoveClickListener onRemoveClickListener;

    private ItemUpdater<Article> clickCallback;

    /**
     * A batch smaller than 10 is taken as the last page, matching the per_page of 10 the presenter
     * requests; an empty batch on an empty list also marks the list empty. Both flags stay set
     * until clearArticles.
     */
    public void addArticles(final List<Article> newArticles) {
        // Only an empty first batch marks the list empty. An empty batch after earlier articles
        // only sets lastPage, since 0 < 10.
        if (newArticles.size() == 0 && articles.isEmpty()) {
            emptyResult = true;
        }
        if (newArticles.size() < 10) {
            lastPage = true;
        }
        articles.addAll(newArticles);
        notifyDataSetChanged();
        if (lastPage) {
            // The footer's position moves to the new end. For example, 3 existing articles plus a
            // batch of 5 gives 8 articles, the footer at position 8, and lastPage set because 5 <
            // 10.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void removeArticle(final int position) {
        // Positions outside the article range are ignored, including the footer's position, which
        // equals articles.size().
        if (position < 0 || position >= articles.size()) {
            return;
        }

        articles.remove(position);
        // The footer and any later rows shift up by one without a full rebind.
        notifyItemRemoved(position);
    }

    public int getArticleCount() {
        return articles.size();
    }

    /**
     * Article rows bind their own data; the footer row only gets its state, checked in the same
     * order as getItemViewType(): empty first, then last page, then loading.
     */
    @Override
    public void onBindViewHolder(final FooterViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        if (viewType == 3) {
            final SourceViewHolder sourceViewHolder = (SourceViewHolder) holder;
            // The click lambdas read the row's current position, so a removal above it without a
            // rebind does not make a click report the old one.
            sourceViewHolder.bindArticle(sourceViewHolder, position);
        } else {
            if (position == getItemCount() - 1) {
                // Footer states are passed as 2, 1 and 0, the same codes getItemViewType uses for
                // empty, end and loading.
                if (emptyResult) {
                    ((FooterViewHolder.StatusFooter) holder).showState(position, 2, emptyMessage);
                } else if (lastPage) {
                    ((FooterViewHolder.StatusFooter) holder).showState(position, 1, endMessage);
                } else {
                    ((FooterViewHolder.StatusFooter) holder).showState(position, 0, null);
                }
            }
        }
    }

    /**
     * A non-static inner class, so each holder reads the adapter's articles, showRemove, context
     * and listeners directly.
     */
    public class SourceViewHolder extends FooterViewHolder {

        @BindView(R.id.iv_article_thumb)
        public ImageView ivThumb;

        @BindView(R.id.avi_loadding)
        public View viewLoadding;

        @BindView(R.id.tv_article_title)
        public TextView tvArticleTitle;

        @BindView(R.id.tv_article_meta)
        public TextView tvMeta;

        @BindView(R.id.imgClose)
        public View imgRemove;

        public SourceViewHolder(final View itemView) {
            super(itemView);
            // ButterKnife finds the generated binding by this class's binary name plus
            // "_ViewBinding", which fills the five view fields.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only forwards to onRemoveClickListener; the adapter itself removes nothing.
         */
        private void notifyRemove(final int pos, final Article article, final View v) {
            if (onRemoveClickListener != null) {
                onRemoveClickListener.onRemoveClick(pos, article);
            }
        }

        /**
         * Returns true even when clickCallback is null, so the long press is consumed and the
         * plain click listener does not also fire.
         */
        private boolean onItemLongClick(final int pos, final Article article, final View view) {
            if (clickCallback != null) {
                clickCallback.onItemLongClick(pos, article);
            }
            return true;
        }

        private void onItemClick(final int pos, final Article article, final View view) {
            if (clickCallback != null) {
                clickCallback.onItemClick(pos, article);
            }
        }

        public void bindArticle(final SourceViewHolder holder, int position) {
            // position must be an article index below articles.size(). A null entry returns before
            // any view is touched, so the recycled row keeps what it showed before.
            final Article article = articles.get(position);
            if (article == null) {
                return;
            }

            imgRemove.setVisibility(showRemove ? View.VISIBLE : View.GONE);
            // The removal position is read when the tap happens, not when the row is bound.
            imgRemove.setOnClickListener(v -> notifyRemove(holder.getAdapterPosition(), article, v));
            if (article.getImgThumb() != null) {
                ImageLoader.loadImage(context, article.getImgThumb(), ivThumb, viewLoadding);
            }

            if (article.getTitle() != null && article.getTitle().getRendered() != null) {
                // FROM_HTML_MODE_LEGACY is available only from API 24; older devices use the
                // one-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    tvArticleTitle.setText(Html.fromHtml(article.getTitle().getRendered(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvArticleTitle.setText(Html.fromHtml(article.getTitle().getRendered()));
                }
            }

            try {
                // Meta text reads "host · relative time". When the link cannot be parsed,
                // "Internet" takes the place of the host.
                tvMeta.setText(UrlUtils.getHost(article.getLink()) + " \u00b7 " + TimeFormatter.getRelativeTime(article.getDate_gmt()));
            } catch (LinkParseException e) {
                tvMeta.setText("Internet \u00b7 " + TimeFormatter.getRelativeTime(article.getDate_gmt()));
            }

            // The listeners are replaced on every bind, because each lambda captures the article
            // currently bound to the row.
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder.getAdapterPosition(), article, v));
            holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition(), article, v));
        }
    }

    /**
     * View types 0 to 2 are footer states and any other value makes an article row; these must
     * match the values getItemViewType() returns.
     */
    @Override
    public FooterViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case 0: {
                return new FooterViewHolder.StatusFooter(parent, null, null);
            }
            case 1: {
                // The footer holders get their default text here; onBindViewHolder later passes
                // the current message through showState.
                return new FooterViewHolder.StatusFooter(parent, context.getString(R.string.msg_end), null);
            }
            case 2: {
                return new FooterViewHolder.StatusFooter(parent, context.getString(R.string.empty_list), null);
            }
            default: {
                final View v =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
                return new SourceViewHolder(v);
            }
        }
    }

    /**
     * Resetting both flags turns the footer back into the loading state. emptyMessage, endMessage
     * and showRemove are kept.
     */
    public void clearArticles() {
        articles.clear();
        lastPage = false;
        emptyResult = false;
        notifyDataSetChanged();
    }

    public void setEmptyResult(final boolean emptyResult) {
        this.emptyResult = emptyResult;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    /**
     * Sets the flag only. The caller must notify the footer row itself, as ArticleFragment does
     * with notifyItemChanged(getItemCount() - 1).
     */
    public void setLastPage(final boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setEndMessage(final String endMessage) {
        this.endMessage = endMessage;
    }

    public void setShowRemove(final boolean showRemove) {
        this.showRemove = showRemove;
    }

    public void setOnRemoveClickListener(final OnRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has one row, the footer at position
        // 0.
        return articles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is a status footer: 2 = empty list, 1 = last page, 0 = loading more; 3 = article
        if (position == getItemCount() - 1) {
            if (emptyResult) {
                return 2;
            }
            // While neither flag is set, the footer is in the loading state (0).
            return lastPage ? 1 : 0;
        }
        return 3;
    }

    /**
     * clickCallback may be null; rows then ignore clicks, and long presses are still consumed.
     */
    public ArticleAdapter(Context context, ItemUpdater clickCallback) {
        this.clickCallback = clickCallback;
        this.context = context;
    }

    public ArticleAdapter(Context context, ItemUpdater clickCallback, ItemCallback itemCallback) {
        this.clickCallback = clickCallback;
        this.context = context;
    }
}
