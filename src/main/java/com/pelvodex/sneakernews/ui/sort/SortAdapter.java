package com.pelvodex.sneakernews.ui.sort;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.pelvodex.library.draglistview.DragItemAdapter;
import com.pelvodex.sneakernews.R;

import app.model.release.cache.ListItem;

import java.util.ArrayList;

/**
 * Row adapter for the sort screen; item ids come from each category's name, which unlike its view id
 * (drawn anew in each run of the app) never repeats.
 */
class SortAdapter extends DragItemAdapter<ListItem, SortAdapter.CategoryViewHolder> {

    private int dragHandleId;
    private boolean dragEnabled;
    RemoveListener removeListener;

    interface RemoveListener {
        void onRemove(ListItem category, int idx);
    }

    SortAdapter(ArrayList<ListItem> categories, int dragHandleId, boolean drag_enabled, RemoveListener removeListener) {
        this.dragHandleId = dragHandleId;
        this.dragEnabled = drag_enabled;
        this.removeListener = removeListener;
        setItemList(categories);
    }

    private void onRemoveButtonClicked(int idx, View view) {
        // The index is the row's position when the click happens.
        removeListener.onRemove(mItemList.get(idx), idx);
    }

    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).getLabel().hashCode();
    }

    // Binds the category at the given position to its row
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ListItem category = mItemList.get(position);
        String text = category.getLabel();
        holder.title.setText(StringUtils.upperFirstLetter(text));
        holder.itemView.setTag(category.getLabel());
        // These two labels are fixed categories: their rows hide the remove button and the drag
        // handle, and the save step keeps them in the database.
        if (category.getLabel().equals("latest news") || category.getLabel().equals("release date")) {
            holder.removeButton.setVisibility(View.GONE);
            holder.mGrabView.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.mGrabView.setVisibility(View.VISIBLE);
        }
        if (removeListener != null) {
            // The listener reads the row's current position, so a row that moves without being
            // rebound reports its new index.
            holder.removeButton.setOnClickListener(view -> onRemoveButtonClicked(holder.getAdapterPosition(), view));
        }
    }

    // Inflates a category row
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_follow, parent, false);
        return new CategoryViewHolder(view);
    }

    class CategoryViewHolder extends DragItemAdapter.ViewHolder {
        TextView title;
        View removeButton;

        CategoryViewHolder(final View itemView) {
            super(itemView, dragHandleId, dragEnabled);
            title = itemView.findViewById(R.id.tvCategoryName);
            removeButton = itemView.findViewById(R.id.imgRemove);
        }

        @Override
        public void onItemClicked(View itemView) {

        }

        @Override
        public boolean onItemLongClicked(View itemView) {
            return true;
        }
    }
}
