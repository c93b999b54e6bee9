/*
 * Feeds a RecyclerView with release rows followed by one status footer row, so the count is always
 * the data size plus one. The owner appends batches through addItems, which decides from the batch
 * size whether the data has ended. That flag picks the footer's view type and state, and
 * setEndReached lets the owner change it. The inner holder reads items by position and reports row
 * clicks to the ItemUpdater passed in at construction.
 */
package com.pelvodex.sneakernews.ui.releasedate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.widget.TextView;

import app.model.release.ReleaseInfo;
import app.ui.footer.FooterViewHolder;
import app.ui.footer.ItemUpdater;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReleaseDateAdapter extends RecyclerView.Adapter<FooterViewHolder> {
    private List<ReleaseInfo> items = new ArrayList<>();
    private boolean endReached;
    private ItemUpdater<ReleaseInfo> clickListener;
    Context context;

    public ReleaseDateAdapter(Context context, ItemUpdater itemUpdater) {
        this.clickListener = itemUpdater;
        this.context = context;
    }

    public void addItems(List<ReleaseInfo> items) {
        // Each call overwrites the flag: a batch under 10 items, including an empty one, ends
        // paging. For example, 7 items set it and 10 items clear it.
        endReached = items.size() == 0 || items.size() < 10;
        this.items.addAll(items);
        // The inserted range starts at the old size: with 20 rows held and 7 added, positions 20
        // to 26 are announced and the footer moves to 27.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        if (endReached) {
            // Rebinding the last position makes the footer show its end state.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getDataSize() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, typed 1 at the end and 0 otherwise. Every data
        // row gets 3, which reaches the default branch of onCreateViewHolder.
        if (position == getItemCount() - 1) {
            return endReached ? 1 : 0;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has one row.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(FooterViewHolder holder, int position) {
        // The cast to StatusFooter relies on getItemViewType giving the last position a footer
        // type.
        if (position == getItemCount() - 1) {
            if (endReached) {
                ((FooterViewHolder.StatusFooter)
                        holder).showState(position, 1, null);
            } else {
                ((FooterViewHolder.StatusFooter)
                        holder).showState(position, 0, null);
            }
        } else {
            ReleaseDateViewHolder releaseDateViewHolder = (ReleaseDateViewHolder) holder;
            releaseDateViewHolder.bindItem(releaseDateViewHolder, position);
        }
    }

    @Override
    public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 and 1 are the footer states, 2 an empty list, anything else a release item
        switch (viewType) {
            case 0:
                return new FooterViewHolder.StatusFooter(parent, null, null);

            case 1:
                return new FooterViewHolder.StatusFooter(parent, context.getString(R.string.no_more_content), null);

            case 2:
                return new FooterViewHolder.StatusFooter(parent, context.getString(R.string.empty_list), null);

            default:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_release_date, parent, false);
                return new ReleaseDateViewHolder(itemView);
        }
    }

    /**
     * Only the flag changes here; the caller has to notify the footer position for the change to
     * show, as the fragment does.
     */
    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }


    /**
     * Not static, so it reads the adapter's items, context and listener directly.
     */
    public class ReleaseDateViewHolder extends FooterViewHolder {
        @BindView(R.id.tv_article_title)
        public TextView tvArticleTitle;
        @BindView(R.id.tv_article_date_release)
        public TextView tvDate;
        @BindView(R.id.iv_article_thumb)
        public ImageView ivThumb;
        @BindView(R.id.avi_loadding)
        public View viewLoadding;


        public ReleaseDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(int position, ReleaseInfo item, View v) {
            if (clickListener != null) {
                clickListener.onItemClick(position, item);
            }
        }

        public void bindItem(ReleaseDateViewHolder holder, int position) {
            // A null entry returns early and leaves the row showing whatever it was last bound to.
            ReleaseInfo item = items.get(position);
            if (item == null) {
                return;
            }
            ImageLoader.loadImage(context, item.getThumbnail(), ivThumb, viewLoadding);
            tvArticleTitle.setText(item.getTitle());
            tvDate.setText(item.getFormattedDate());

            // The lambda captures position at bind time, and that index is what the click reports.
            holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
        }

    }
}
