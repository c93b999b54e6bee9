/*
 * Shows one category's articles, loading more pages as the user scrolls and showing a full-screen
 * offline or server-error panel when the first page fails. Each load goes through loadArticles,
 * which checks connectivity and then asks the presenter for the category and page. Results come
 * back in showArticles, which hands page 1 to the adapter after a 200 ms delay and later pages at
 * once. Results and failures are only displayed once onBecomeVisible has set isFragmentVisible; a
 * batch that arrives earlier is stored and shown by loadIfNeeded. An EventBus subscription,
 * registered in onStart, retries a failed load when the network comes back.
 */
package com.pelvodex.sneakernews.ui.article;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.AdHolder;
import com.pelvodex.sneakernews.base.common.BaseFragment;
import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.data.network.model.Article;

import app.shared.core.model.event.NetworkChangeEvent;
import app.ui.footer.ItemCallback;
import app.ui.footer.ItemUpdater;
import app.util.AppUtils;
import app.util.Navigator;
import app.util.PaginationHelper;

import app.common.core.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ArticleFragment extends BaseFragment<ArticleFragmentContract> implements ArticleListView, ItemUpdater, ItemCallback {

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

    @BindView(R.id.fab_scroll_up)
    FloatingActionButton mFabScrollUp;

    /**
     * Only onBecomeVisible sets this to true, and it is not reset anywhere here; until then,
     * results and failures are not displayed.
     */
    private boolean isFragmentVisible;
    /**
     * Set when a page-1 failure shows the panel and cleared in addFirstData; onNetworkChange uses
     * it to decide whether to retry.
     */
    boolean loadFailed;

    ArticleAdapter adapter;
    PaginationHelper scrollHelper;
    View rootView;

    String category;

    /**
     * Holds the last batch received, not the whole list, so a batch that arrived while hidden can
     * be shown later by loadIfNeeded.
     */
    List<Article> articles = new ArrayList<>();
    /**
     * The page being requested. The pagination listener advances it and onRefresh resets it to 1;
     * the failure handlers read it to choose between the panel and the footer.
     */
    int page = 1;

    /**
     * Runs the delayed first-page display, the initial load and the offline retry; onDestroy
     * removes all of its pending tasks.
     */
    Handler handler = new Handler();

    public static ArticleFragment newInstance(final String category) {
        final ArticleFragment fragment = new ArticleFragment();
        final Bundle args = new Bundle();
        // initViews reads the category back under the same key; without arguments, initViews
        // returns before creating the adapter.
        args.putString("category_bundle", category);
        fragment.setArguments(args);
        return fragment;
    }

    public void onBecomeVisible() {
        isFragmentVisible = true;
        loadIfNeeded();
    }

    public void handleNoInternet() {
        Logger.error("ARTICLE: connectToSeverFail");
        if (!isFragmentVisible) {
            return;
        }
        hideProgress();

        // A failure on the first page shows the full-screen panel. On a later page, the footer
        // switches to its end state instead, so the articles already shown stay visible.
        if (page == 1) {
            tvNoInternetMessage.setText(getString(R.string.no_internet));
            mFabScrollUp.setVisibility(View.GONE);
            viewNoInternet.setVisibility(View.VISIBLE);
            loadFailed = true;
            Logger.error("ARTICLE: load fail");
        } else {
            adapter.setLastPage(true);
            adapter.setEndMessage(getString(R.string.no_more_content));
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            Logger.debug("ARTICLE: end data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_article, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops pending showFirstData, loadPage and retry tasks, so none of them touches views
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }

        if (AdHolder.fixedBannerAd != null) {
            AdHolder.fixedBannerAd.destroyBanner();
        }
        try {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    @Override
    public void showArticles(List<Article> articles) {
        // Stored before the visibility check, so loadIfNeeded can display a result that arrives
        // while the fragment is hidden.
        this.articles = articles;

        Logger.debug("ARTICLE: isFragmentVisible : " + isFragmentVisible);
        if (!isFragmentVisible) {
            return;
        }
        if (page == 1) {
            addFirstData();
        } else {
            adapter.addArticles(this.articles);
            Logger.debug("ARTICLE: onLoadDoneData size : " + this.articles.size());
        }
        // For page 1 this runs now and again inside showFirstData once the delayed add has
        // happened.
        scrollHelper.setLoaded();
    }

    private void addFirstData() {
        Logger.debug("ARTICLE: addFirtData");
        loadFailed = false;
        // The first batch is added 200 ms later; because loadFailed is cleared now, a network
        // event in that window does not trigger a retry.
        handler.postDelayed(this::showFirstData, 200);
    }

    private void showFirstData() {
            adapter.addArticles(articles);
            Logger.debug("ARTICLE: first data size : " + articles.size());
            scrollHelper.setLoaded();
    }

    private void onRefresh() {
        // The spinner stops right away; after clearArticles, the footer shows the loading state
        // while page 1 reloads.
        mSwipeRefreshLayout.setRefreshing(false);
        page = 1;
        // Keeps the pagination helper's page in step with the fragment's page after the reset.
        scrollHelper.setPage(page);
        if (adapter != null) {
            adapter.clearArticles();
        }
        loadArticles(page, null);
    }

    private void loadPage() {
        loadArticles(page, null);
    }

    @Override
    public void showLoadError() {
        handleServerFailure();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showFollowStatus(String keyword, boolean followed) {
    }

    @Override
    public void onItemLongClick(int position, Object article) {
        
    }

    @Override
    public void onItemClick(final int position, final Object data) {
        showAdOrRun(() -> Navigator.openArticle((Article) data));
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ArticlePresenter<>(getActivity());
    }

    /**
     * Works like handleNoInternet, but on later pages it leaves endMessage unchanged, which is
     * null until handleNoInternet has set one.
     */
    public void handleServerFailure() {
        Logger.error("ARTICLE: connectToSeverFail");
        if (!isFragmentVisible) {
            return;
        }
        hideProgress();

        if (page == 1) {
            tvNoInternetMessage.setText(getString(R.string.msg_cannot_connect_to_server));
            mFabScrollUp.setVisibility(View.GONE);
            viewNoInternet.setVisibility(View.VISIBLE);
            loadFailed = true;
            Logger.error("ARTICLE: load fail");
        } else {
            adapter.setLastPage(true);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            Logger.debug("ARTICLE: end data");
        }
    }

    public void initViews(View v) {
        // Views are bound before the arguments check, so they exist even when the fragment has no
        // arguments.
        ButterKnife.bind(this, v);

        final Bundle args = getArguments();
        if (args == null) return;

        category = args.getString("category_bundle");

        SparseIntArray items = new SparseIntArray();
        AppUtils.setupRecyclerView(getActivity(), mRecyclerView, true, true);
        // The fragment is passed both as ItemUpdater and as ItemCallback; row clicks come back to
        // onItemClick.
        adapter = new ArticleAdapter(getActivity(), this, this);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(
                () -> onRefresh()
        );

        scrollHelper = new PaginationHelper(page,
                new PaginationHelper.PaginationListener() {
                    @Override
                    public void onScrollToTop(boolean show) {
                        Logger.debug("SCROLL TO TOP : " + show);
                    }

                    @Override
                    public void onPageChanged(final int pageNum) {
                        // page is updated before loading, so a failure handler sees the page that
                        // failed.
                        page = pageNum;
                        loadArticles(pageNum, null);
                    }
                });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The scroll-up button appears once the first visible row index is above 0,
                // meaning the first row has scrolled out of view.
                final int scroll = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (scroll > 0) {
                    mFabScrollUp.show();
                } else {
                    mFabScrollUp.hide();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        scrollHelper.attach(mRecyclerView);

        // If the fragment became visible before its views existed, loadIfNeeded did nothing then,
        // so the first load starts here.
        if (isFragmentVisible) {
            loadIfNeeded();
        }
    }

    private void loadIfNeeded() {
        // Acts only while page 1 has nothing displayed. A null adapter means initViews has not run
        // yet.
        if (page == 1 && adapter != null && adapter.getArticleCount() == 0) {
            if (articles.size() > 0) {
                addFirstData();
            } else {
                // With no stored batch, page 1 is requested after 400 ms.
                handler.postDelayed(this::loadPage, 400);
            }
        }
    }
    
    /**
     * Delivered on the main thread because the handler touches views and the adapter.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(final NetworkChangeEvent event) {
        // On reconnect the end state is cleared so paging can go on, and a failed load is retried
        // as the Retry button does.
        if (event != null && NetworkUtils.isConnected()) {
            if (adapter != null) {
                adapter.setLastPage(false);
            }
            if (loadFailed) {
                onRetry();
            }
        } else if (loadFailed) {
            // Still offline after a failed load: handleNoInternet runs again after 200 ms.
            handler.postDelayed(
                    () -> retryNoInternet(), 200);
        }
    }
    
    @OnClick(R.id.btnRetry)
    public void onRetry() {
        Logger.debug("ARTICLE: on Retry");
        mFabScrollUp.setVisibility(View.VISIBLE);
        viewNoInternet.setVisibility(View.GONE);
        loadArticles(page, null);
    }
    
    private void retryNoInternet() {
        handleNoInternet();
    }

    @Override
    public void hideProgress() {
        Logger.debug("ARTICLE: hideLoading, isFragmentVisible: " + isFragmentVisible);
    }

    @OnClick(R.id.fab_scroll_up)
    public void scrollUp() {
        mRecyclerView.smoothScrollToPosition(0);
}

    @Override
    public void showProgress() {

        Logger.debug("ARTICLE: showLoading, isFragmentVisible: " + isFragmentVisible);
    }

    /**
     * Offline is checked first, so handleNoInternet can choose between the panel and the footer by
     * page. With no presenter, nothing happens and no failure is shown.
     */
    public void loadArticles(int page, String keyword) {
        if(!NetworkUtils.isConnected()) {
            handleNoInternet();
            } else {
            if (presenter != null) {
                Logger.debug("LOAD FRAGMENT");
                presenter.loadCategory(category, page);
            }
        }
    }
}
