package com.pelvodex.library.draglistview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over its own item list for a DragListView. The list is the caller's own: drags reorder it
 * in place and removeItem takes items out of it.
 */
public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mItemList;
    // The list view this adapter is shown in; handed to each row when it is bound
    DragListView mDragListView;

    public DragItemAdapter() {
        // Stable ids let RecyclerView keep rows across notifyItemMoved. getUniqueItemId must
        // therefore be unique and stay with its item as it moves.
        setHasStableIds(true);
    }

    /**
     * The list is kept, not copied. Later outside changes need their own notify call.
     */
    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * The stable id of the item at the given position.
     */
    public abstract long getUniqueItemId(int position);

    public void removeItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, and
        // NullPointerException before a list is set.
        mItemList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public long getItemId(int position) {
        return getUniqueItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    // Subclasses bind their own views and call this first so the row can start drags
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.mDragListView = mDragListView;
    }

    /**
     * A row of a DragListView. Touching down on its grab view starts a drag; a long press on the
     * row starts one too when dragOnLongPress is set, otherwise it goes to onItemLongClicked.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View mGrabView;
        DragListView mDragListView;

        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            // handleResId must name a view inside itemView, or the next line throws
            // NullPointerException.
            mGrabView = itemView.findViewById(handleResId);
            // Until the row is bound, mDragListView is null, so touches and long presses start no
            // drag.
            mGrabView.setOnTouchListener((view, event) -> mDragListView != null && mDragListView.onGrabViewTouch(this, view, event));
            itemView.setOnClickListener(this::onItemClicked);
            itemView.setOnLongClickListener(view -> dragOnLongPress
                    ? mDragListView != null && mDragListView.startDrag(this)
                    : onItemLongClicked(view));
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
