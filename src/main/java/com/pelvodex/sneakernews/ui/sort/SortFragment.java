/*
 * Shows the saved categories as a draggable list that the user can reorder or prune. onViewCreated
 * binds the views and asks the presenter to load categories, and only the presenter's call to
 * showCategories builds the list and its adapter. A drag that lands on a new position, or a
 * confirmed removal, sets orderChanged and asks the presenter to save. Closing posts a
 * ReloadTabEvent only when orderChanged is set, then removes the fragment.
 */
package com.pelvodex.sneakernews.ui.sort;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvodex.library.draglistview.DragListView;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.common.BaseFragment;
import com.pelvodex.sneakernews.base.common.BasePresenter;

import app.shared.core.model.stub.ReloadTabEvent;
import app.model.release.cache.ListItem;
import app.util.DialogUtils;

import java.util.ArrayList;

public class SortFragment extends BaseFragment<SortPresenter> implements SortView,
        SortAdapter.RemoveListener {
    ArrayList<ListItem> categories;
    @BindView(R.id.draglistview)
    DragListView mDragListView;
    SortAdapter adapter;
    /**
     * Set by a moved drag or a confirmed removal and never cleared here, so one change anywhere
     * during the screen's life makes closeScreen ask the tabs to reload.
     */
    boolean orderChanged;

    public static SortFragment newInstance() {
        return new SortFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SortPresenterImpl<>(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        loadCategories();
    }

    @OnClick(R.id.img_toolbar_back)
    public void onBack() {
        closeScreen();
    }

    /**
     * With no change, closing posts nothing; with a change, the event goes out before the fragment
     * is removed.
     */
    public void closeScreen() {
        if (orderChanged)
            org.greenrobot.eventbus.EventBus.getDefault().post(new ReloadTabEvent());
        removeFragment(this);
    }

    @Override
    public void onRemove(ListItem category, int position) {
        // One dialog callback only cancels; the other removes the row at the position captured
        // when the remove button was clicked.
        DialogUtils.showDeleteConfirmDialog(getActivity(), null, (dialog, which) -> dialog.cancel(), (dialog, which) -> onRemoveConfirmed(position, dialog, which));
    }

    private void setupDragList() {
        mDragListView.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // Dropping a row back where it started is not a change, so nothing is saved and
                // the flag stays as it was.
                if (fromPosition != toPosition) {
                    orderChanged = true;
                    saveOrder();
                }
            }

            @Override
            public void onItemDragging(int itemPosition, float dragHandleX, float dragHandleY) {

            }

            @Override
            public void onItemDragStarted(int itemPosition) {

            }
        });
        mDragListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDragListView.setCanNotDragAboveTopNumberItem(1);
        adapter = new SortAdapter(categories, R.id.imgDrag, false, this);
        mDragListView.setAdapter(adapter, true);
        mDragListView.setCanDragHorizontally(false);
    }

    private void onRemoveConfirmed(int position, DialogInterface dialog, int which) {
        orderChanged = true;
        adapter.removeItem(position);
        saveOrder();
        refreshAdapter(position);
    }

    public void refreshAdapter(int idx) {
        // The adapter exists only after showCategories has run, so a call before the categories
        // arrive does nothing.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void loadCategories() {
        presenter.loadCategories();
    }

    private void saveOrder() {
        presenter.saveOrder();
    }

    @Override
    public void showCategories(ArrayList<ListItem> categories) {
        this.categories = categories;
        setupDragList();
    }
}
