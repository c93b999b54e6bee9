package com.pelvodex.sneakernews.ui.sort;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.pelvodex.library.draglistview.c_2;
import com.pelvodex.sneakernews.R;

import app.model.release.cache.ListItem;

import java.util.ArrayList;

/**
 * Row adapter for the sort screen; item ids come from each category's view id.
 */
class SortAdapter extends c_2<ListItem, SortAdapter.CategoryViewHolder> {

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
        K(categories);
    }

    private void onRemoveButtonClicked(int idx, View view) {
        // The index is the one captured at bind time, so it must still match the list when the
        // click happens.
        removeListener.onRemove(d.get(idx), idx);
    }

    @Override
    public long D(int position) {
        return d.get(position).getViewId();
    }

    // Binds the category at the given position to its row
    @Override
    public void p(CategoryViewHolder holder, int position) {
        super.p(holder, position);
        ListItem category = d.get(position);
        String text = category.getLabel();
        holder.title.setText(StringUtils.upperFirstLetter(text));
        holder.k.setTag(category.getLabel());
        // These two labels are fixed categories: their rows hide the remove button and the drag
        // handle, and the save step keeps them in the database.
        if (category.getLabel().equals("latest news") || category.getLabel().equals("release date")) {
            holder.removeButton.setVisibility(View.GONE);
            holder.E.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.E.setVisibility(View.VISIBLE);
        }
        if (removeListener != null) {
            // The listener captures position when the row is bound, so a row that moves without
            // being rebound reports its old index.
            holder.removeButton.setOnClickListener(view -> onRemoveButtonClicked(position, view));
        }
    }

    // Inflates a category row
    @Override
    public CategoryViewHolder r(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_follow, parent, false);
        return new CategoryViewHolder(view);
    }

    class CategoryViewHolder extends c_2.b {
        TextView title;
        View removeButton;

        CategoryViewHolder(final View itemView) {
            super(itemView, dragHandleId, dragEnabled);
            title = itemView.findViewById(R.id.tvCategoryName);
            removeButton = itemView.findViewById(R.id.imgRemove);
        }

        @Override
        public void X(View itemView) {

        }

        @Override
        public boolean Y(View itemView) {
            return true;
        }
    }
}
