/*
 * Connects SortFragment to its layout: it looks up the required drag list into mDragListView and
 * gives the back button a debounced click that calls onBack. unbind clears that field and the back
 * button's listener.
 */
package com.pelvodex.sneakernews.ui.sort;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.library.draglistview.DragListView;
import com.pelvodex.sneakernews.R;

public class SortFragment_ViewBinding implements Unbinder {
    private SortFragment target;

    /**
     * Kept so unbind can remove the click listener from the back button.
     */
    private View viewBack;

    public SortFragment_ViewBinding(final SortFragment target, View source) {
        this.target = target;

        View view;
        target.mDragListView = Utils.findRequiredViewAsType(source, R.id.draglistview, "field 'mDragListView'", DragListView.class);
        view = Utils.findRequiredView(source, R.id.img_toolbar_back, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        SortFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDragListView = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
