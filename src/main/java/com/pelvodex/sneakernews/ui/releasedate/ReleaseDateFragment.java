/*
 * Shows a paged list of releases with pull-to-refresh, a retry screen and scroll-driven paging.
 * onCreateView binds the views and at once requests page 1. The presenter answers through
 * showReleaseDates or showLoadFailed, and no connection goes through showNoInternet. The shared
 * field page is set by the paginator, refresh and retry, and decides whether a response replaces
 * the list (page 1) or is appended. EventBus network events, registered in onStart and
 * unregistered in onDestroy, clear the footer's end state and repeat a first-page request that
 * failed offline.
 */
package com.pelvodex.sneakernews.ui.releasedate;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.common.BaseFragment;
import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.ui.main.MainActivity;

import app.shared.core.model.event.NetworkChangeEvent;
import app.model.release.ReleaseInfo;
import app.ui.footer.ItemUpdater;
import app.util.AppUtils;
import app.util.Navigator;
import app.util.PaginationHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of releases. Responses are shown only after onBecomeVisible sets ready; earlier ones
 * wait in articles.
 */
public class ReleaseDateFragment extends BaseFragment<ReleaseDateMvpPresenter>
        implements ReleaseDateView, ItemUpdater {

    @BindView(R.id.rvArticle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_no_internet)
    View viewNoInternet;
    @BindView(R.id.btnRetry)
    View btnRetry;
    @BindView(R.id.tv_nointernet_message)
    TextView tvNoInternetMessage;
    @BindView(R.id.avi_loadding)
    View mLoadingView;

    ReleaseDateAdapter adapter;
    List<ReleaseInfo> articles = new ArrayList<>();
    /**
     * False until onBecomeVisible; while false, results are only stored and errors are ignored.
     */
    boolean ready;
    /**
     * Page last requested, starting at 1; showReleaseDates and the error paths compare against it.
     */
    int page = 1;
    PaginationHelper paginator;
    /**
     * Set when page 1 was requested offline, so a later connect event retries it.
     */
    private boolean pendingReload;


    private void renderDelayed() {
        // A first page is about to be shown, so no offline retry is pending any more; the list is
        // rebuilt 200 ms later.
        pendingReload = false;
        new Handler().postDelayed(() -> renderList(), 200);
    }

    private void renderList() {
        // Page 1 replaces the rows: a fresh adapter, as addItems appends.
        adapter = new ReleaseDateAdapter(getActivity(), this);
        mRecyclerView.setAdapter(adapter);
        adapter.addItems(articles);
    }

    private void reloadFirstPage() {
        // Both the fragment and the paginator restart at 1, so later scrolling counts on from the
        // refreshed first page.
        page = 1;
        paginator.setPage(page);
        requestPage(page, null);
    }

    private void reloadCurrentPage() {
        requestPage(page, null);
    }

    private void showNoInternetDelayed() {
        showNoInternet();
    }

    public static ReleaseDateFragment newInstance() {
        return new ReleaseDateFragment();
    }


    private void openDetail(int id) {
        Navigator.openReleaseDetail((MainActivity) getActivity(), id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        initViews(view);
        // This answer can arrive before onBecomeVisible; then showReleaseDates only stores it in
        // articles.
        requestPage(page, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception is swallowed so onDestroy always completes.
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void showReleaseDates(List<ReleaseInfo> articles) {
        // The latest result is kept so onBecomeVisible can render it if it arrives before the
        // fragment is ready.
        this.articles = articles;
        if (ready) {
            // The paginator asks for no further page until the last one is answered.
            paginator.setLoaded();
            if (page == 1) {
                renderDelayed();
            } else {
                // Later pages append to the existing adapter; a batch under 10 also flips its
                // footer to the end state.
                adapter.addItems(articles);
            }
        }
    }

    @Override
    public void showLoadFailed() {
        if (ready) {
            paginator.setLoaded();
            if (page == 1) {
                hideProgress();
                tvNoInternetMessage.setText(getString(R.string.load_data_fail));
                viewNoInternet.setVisibility(View.VISIBLE);
            } else {
                // A failed later page keeps the rows already shown. The footer is rebound because
                // setEndReached alone does not redraw it.
                adapter.setEndReached(true);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // onStart can run again without onDestroy in between, and EventBus throws on a second
            // registration of the same subscriber; the catch ignores that.
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        // The cast relies on the adapter always passing a ReleaseInfo.
        ReleaseInfo release = (ReleaseInfo) item;
        openDetail(release.getProductId());
    }

    @Override
    public void onItemLongClick(int position, Object item) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new ReleaseDatePresenter<>(getActivity());
    }

    public void initViews(View view) {
        ButterKnife.bind(this, view);

        AppUtils.setupRecyclerView(getActivity(), mRecyclerView, false, false);
        adapter = new ReleaseDateAdapter(getActivity(), this);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            reloadFirstPage();
        });

        // The fragment's page follows the paginator before the request, so the response is judged
        // against the same page number.
        paginator = new PaginationHelper(page, new PaginationHelper.PaginationListener() {
            @Override
            public void onPageChanged(int page) {
                ReleaseDateFragment.this.page = page;
                requestPage(page, null);
            }

            @Override
            public void onScrollToTop(boolean isLoading) {

            }
        });
        paginator.attach(mRecyclerView);
    }

    @OnClick(R.id.btnRetry)
    public void onRetry() {
        viewNoInternet.setVisibility(View.GONE);
        requestPage(page, null);
    }

    @Override
    public void hideProgress() {
        // Only a refresh that is actually running is stopped.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Online, the presenter loads the page. Offline, a first-page request is remembered in
     * pendingReload and the offline message is shown.
     */
    public void requestPage(int page, String mKeySearch) {
        if (NetworkUtils.isConnected()) {
            presenter.loadPage(page);

        } else {
            if (page == 1) {
                pendingReload = true;
            }
            showNoInternet();
        }
    }

    public void onBecomeVisible() {
        // For page 1 with no rows yet, a result that arrived early is rendered; if none arrived,
        // page 1 is requested again after 200 ms. Later pages and a filled adapter are left
        // untouched.
        ready = true;
        if (page == 1) {
            if (adapter != null && adapter.getDataSize() == 0) {
                if (articles.size() > 0) {
                    renderDelayed();
                } else {
                    new Handler().postDelayed(() -> reloadCurrentPage(), 200);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(NetworkChangeEvent event) {
        // Any event while connected clears the footer's end state so paging can continue, and a
        // pending first page is requested again as the Retry button does.
        if (event != null && NetworkUtils.isConnected()) {
            if (adapter != null) {
                adapter.setEndReached(false);
            }
            if (pendingReload) {
                onRetry();
            }
        } else if (pendingReload) {
            // Still offline: pendingReload stays set until renderDelayed runs.
            new Handler().postDelayed(() -> showNoInternetDelayed(), 200);
        }
    }

    /**
     * Before onBecomeVisible this does nothing; after it, page 1 gets the full-screen message and
     * later pages only flag the footer.
     */
    public void showNoInternet() {
        if (ready) {
            // Marks the request as answered so scrolling can ask for a page again.
            paginator.setLoaded();
            if (page == 1) {
                hideProgress();
                tvNoInternetMessage.setText(getString(R.string.no_internet));
                viewNoInternet.setVisibility(View.VISIBLE);
            } else {
                adapter.setEndReached(true);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        }
    }

}
