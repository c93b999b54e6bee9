package com.pelvodex.library.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list whose rows are reordered by dragging them by their grab view. It wraps a RecyclerView:
 * while a row is dragged it moves, in the adapter's own item list, to the row slot under the
 * finger, and the listener hears where it started and where it was dropped.
 */
public class DragListView extends FrameLayout {

    /**
     * Positions are adapter positions. onItemDragEnded gets equal positions when the row ends
     * where it started.
     */
    public interface DragListListener {
        void onItemDragStarted(int position);

        void onItemDragging(int itemPosition, float x, float y);

        void onItemDragEnded(int fromPosition, int toPosition);
    }

    private final RecyclerView mRecyclerView;
    private DragListListener mDragListListener;
    private DragItemAdapter<?, ?> mAdapter;
    /**
     * 0 by default, so every row can be dragged.
     */
    private int mTopFixedCount;
    private boolean mCanDragHorizontally = true;
    // The row being dragged (null when no drag runs), the position it started at and the one it
    // holds now
    private DragItemAdapter.ViewHolder mDragHolder;
    private int mDragStartPosition;
    private int mDragPosition;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Once a drag has started, the list takes the rest of the gesture (the grab view gets a
        // cancel) and feeds it to the drag.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                // Returning true once a drag runs makes RecyclerView send the rest of the gesture
                // to onTouchEvent below.
                onDragTouch(event.getActionMasked(), event.getX(), event.getY());
                return mDragHolder != null;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                onDragTouch(event.getActionMasked(), event.getX(), event.getY());
            }
        });
    }

    public void setDragListListener(DragListListener listener) {
        mDragListListener = listener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(DragItemAdapter<?, ?> adapter, boolean hasFixedItemSize) {
        mAdapter = adapter;
        adapter.mDragListView = this;
        mRecyclerView.setHasFixedSize(hasFixedItemSize);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The first count rows stay where they are: they cannot be dragged and no row is dropped above
     * them.
     */
    public void setCanNotDragAboveTopNumberItem(int count) {
        mTopFixedCount = count;
    }

    /**
     * When false only the finger's height picks the slot a dragged row moves to.
     */
    public void setCanDragHorizontally(boolean canDragHorizontally) {
        mCanDragHorizontally = canDragHorizontally;
    }

    boolean startDrag(DragItemAdapter.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        // A second drag, a row without a bound position, or one of the fixed top rows is refused.
        if (mDragHolder != null || position == RecyclerView.NO_POSITION || position < mTopFixedCount) {
            return false;
        }
        mDragHolder = holder;
        mDragStartPosition = position;
        mDragPosition = position;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps parents such as a scroll view from taking the gesture while the row is
            // dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (mDragListListener != null) {
            mDragListListener.onItemDragStarted(position);
        }
        return true;
    }

    /**
     * Touches on a row's grab view: a down starts the drag. Moves and ups only come here when no
     * one took the gesture from the grab view; they are mapped into the list's coordinates.
     */
    boolean onGrabViewTouch(DragItemAdapter.ViewHolder holder, View grabView, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            return startDrag(holder);
        }
        // A cancel here means the list took over the gesture, so the drag goes on there
        if (holder != mDragHolder || action == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Walks up from the grab view to the list, adding each view's offset and taking off each
        // parent's scroll. For example, a touch at y 10 in a grab view 40 px down a row whose top
        // is 200 lands at y 250. A grab view outside the list returns false.
        for (View view = grabView; view != mRecyclerView; ) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            x += view.getLeft() + view.getTranslationX() - ((View) parent).getScrollX();
            y += view.getTop() + view.getTranslationY() - ((View) parent).getScrollY();
            view = (View) parent;
        }
        onDragTouch(action, x, y);
        return true;
    }

    // x and y are in the RecyclerView's coordinates
    private void onDragTouch(int action, float x, float y) {
        // Touches with no drag running are left to RecyclerView.
        if (mDragHolder == null) {
            return;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            dragTo(x, y);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_DOWN) {
            // A new DOWN while a drag runs means the earlier gesture ended unseen, so that drag is
            // closed.
            endDrag();
        }
    }

    private void dragTo(float x, float y) {
        if (mDragListListener != null) {
            mDragListListener.onItemDragging(mDragPosition, x, y);
        }
        int target = findSlotUnder(x, y);
        if (target == RecyclerView.NO_POSITION) {
            return;
        }
        // Keeps the row below the fixed top rows. For example, with 2 fixed rows, a drag over row
        // 0 moves it to row 2.
        target = Math.max(target, mTopFixedCount);
        if (target != mDragPosition) {
            // The list and the notify use the same from and to, so the adapter and its list stay
            // in step.
            moveItem(mAdapter.mItemList, mDragPosition, target);
            mAdapter.notifyItemMoved(mDragPosition, target);
            mDragPosition = target;
        }
    }

    private void endDrag() {
        // Cleared first, so a listener that calls startDrag from onItemDragEnded is not refused.
        mDragHolder = null;
        int from = mDragStartPosition;
        int to = mDragPosition;
        if (from != to) {
            // The moved rows are bound again so each one knows its new position
            mAdapter.notifyItemRangeChanged(Math.min(from, to), Math.abs(to - from) + 1);
        }
        if (mDragListListener != null) {
            mDragListListener.onItemDragEnded(from, to);
        }
    }

    /**
     * The row slot under the point, from the rows' laid-out bounds (not their animated place), so
     * it holds until the next layout even after items moved.
     */
    private int findSlotUnder(float x, float y) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Only laid-out children are checked. A point over padding or empty space gives
        // NO_POSITION, and the row stays put.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (y >= child.getTop() && y < child.getBottom()
                    && (!mCanDragHorizontally || (x >= child.getLeft() && x < child.getRight()))) {
                return mRecyclerView.getChildLayoutPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private static <T> void moveItem(List<T> list, int from, int to) {
        // Removing first gives the moved item index to. For example, [A, B, C] moved from 0 to 2
        // becomes [B, C, A].
        list.add(to, list.remove(from));
    }
}
