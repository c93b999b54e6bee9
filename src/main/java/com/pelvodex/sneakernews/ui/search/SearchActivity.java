/*
 * Runs the search screen. The user types a keyword or taps a saved one shown as a tag. The
 * activity then asks the presenter for matching articles page by page, lists them in a
 * RecyclerView and offers to follow the keyword as a topic. The presenter answers through the
 * SearchView callbacks such as showProgress, showArticles, showLoadError, showTags and
 * showFollowStatus. The page field is shared state: new searches set it to 1, the paginator raises
 * it, and searchArticles, showProgress and showArticles all branch on whether it is 1.
 */
package com.pelvodex.sneakernews.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.AdHolder;
import com.pelvodex.sneakernews.base.common.BaseActivity;
import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.ui.article.ArticleAdapter;

import app.common.core.log.Logger;
import app.ui.footer.ItemUpdater;
import app.prefs.AppSettings;
import app.util.AppUtils;
import app.util.Navigator;
import app.util.PaginationHelper;

import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenterContract> implements SearchView, ItemUpdater {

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
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.imgClearText)
    View imgClearText;
    @BindView(R.id.tagLayout)
    TagContainerLayout mTagContainerLayout;
    @BindView(R.id.llData)
    View viewData;
    @BindView(R.id.tvFollow)
    View mTvFollow;
    @BindView(R.id.lav_searching)
    LottieAnimationView mSearchingAnim;
    @BindView(R.id.frSearching)
    View mViewSearching;

    /**
     * Created in initViews, but set on the RecyclerView only by showArticles when a first page of
     * results arrives.
     */
    ArticleAdapter adapter;

    /**
     * Page 1 marks a new search: searchArticles then clears old results and rechecks follow
     * status, and showProgress shows the full-screen searching animation only on this page.
     */
    int page = 1;

    /** Keyword of the last search; the next page, Retry and pull-to-refresh pass null for it. */
    String keyword;

    /**
     * Watches the list's scrolling and reports the next page to load; searchArticles resets it to
     * page 1 on every new search.
     */
    PaginationHelper paginator;

    @Override
    protected BasePresenter createPresenter() {
        return new SearchPresenter<>(this);
    }

    @OnClick(R.id.tv_toolbar_close)
    public void back() {
        super.onBackPressed();
    }

    @OnClick(R.id.imgClearText)
    public void clearText() {
        edtSearch.setText("");
        // Hiding the results also reloads the saved keyword tags, so the emptied box shows the
        // history again.
        setResultsVisible(false);
    }

    @Override
    public void showTags(List<String> tags) {
        mTagContainerLayout.setTags(tags);
    }

    @Override
    public void showFollowStatus(String keyword, boolean followed) {
        // Only the follow button reacts, and the keyword argument is unused; the button stays
        // visible while the topic is not followed.
        mTvFollow.setVisibility(followed ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, Object o) {
        Navigator.openArticle((Article) o);
    }

    /**
     * Clears the search box focus and hides the keyboard.
     */
    public void releaseSearchFocus() {
        // Null once the bindings are cleared. The activity-based and the view-based hide calls are
        // both tried, and any exception is logged so that callers such as onPause carry on.
        if (edtSearch != null) {
            try {
                edtSearch.clearFocus();
                KeyboardUtils.hideSoftInput(this);
                KeyboardUtils.hideSoftInput(edtSearch);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public void initViews() {
        ButterKnife.bind(this);
        AppUtils.setupRecyclerView(this, mRecyclerView, true, false);

        adapter = new ArticleAdapter(this, this);

        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());

        // Scrolling near the end asks for the next page; query is passed as null, so the presenter
        // is given the last search's keyword again.
        paginator = new PaginationHelper(page, new PaginationHelper.PaginationListener() {
            @Override
            public void onPageChanged(int page) {
                // The field must be stored first, because searchArticles and showArticles read the
                // field and not the argument; e.g. scrolling to page 2 sets page=2, so
                // searchArticles keeps the current list and showArticles appends to it.
                SearchActivity.this.page = page;
                searchArticles(page, null);
            }

            @Override
            public void onScrollToTop(boolean endReached) {
            }
        });
        paginator.attach(mRecyclerView);

        edtSearch.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(v, actionId, event));

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // The clear icon is shown only while the box has at least one character.
                imgClearText.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mTagContainerLayout.setOnTagClickListener(new co.lujun.androidtagview.TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // A tag tap starts a new search for that keyword from page 1, with the caret moved
                // to the end of the filled text; unlike the keyboard action it does not save
                // history again.
                edtSearch.setText(text);
                edtSearch.setSelection(text.length());
                page = 1;
                setResultsVisible(true);
                searchArticles(page, text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }
        });

        mTvFollow.setOnClickListener(v -> handleFollowClick(v));
    }

    @Override
    public void onItemLongClick(int index, Object item) {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);
        // initViews must bind the tag container before requestTags, whose result is written into
        // it.
        initViews();
        requestTags();
        showEmptyAdView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is held in a static AdHolder field, so it is destroyed here only when one
        // exists.
        if (AdHolder.fixedBannerAd != null) {
            AdHolder.fixedBannerAd.destroyBanner();
        }
    }

    @Override
    public void onPause() {
        // Focus and keyboard are dropped before pausing; onResume asks for them again.
        releaseSearchFocus();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestSearchFocus();
        // When AppSettings.shouldShowAd(8) returns false, every ad held by AdHolder is released.
        if (!AppSettings.shouldShowAd(8)) {
            AdHolder.releaseAll();
        }
    }

    @OnClick(R.id.btnRetry)
    public void onRetry() {
        // Repeats the current page with the last keyword; when page is 1 this starts over and
        // clears the list.
        viewNoInternet.setVisibility(View.GONE);
        searchArticles(page, null);
    }

    @Override
    public void hideProgress() {
        // Ends both progress indicators: the pull-to-refresh spinner and the searching overlay,
        // whose animation is reset to its first frame.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mViewSearching.getVisibility() == View.VISIBLE) {
            mSearchingAnim.setProgress(0f);
            mSearchingAnim.cancelAnimation();
            mViewSearching.setVisibility(View.GONE);
        }
    }

    @Override
    public void showArticles(List<Article> articles) {
        if (adapter != null) {
            // Results are appended; for page 1 searchArticles has already cleared the adapter, so
            // the list holds only this search, and an empty first page shows the not-found
            // message.
            adapter.addArticles(articles);
            if (page == 1) { // only if the first page
                if (articles.size() == 0) { // no data found
                    adapter.setEmptyMessage(getString(R.string.not_found));
                    showEmptyAdView();
                } else {
                    adapter.setEmptyMessage(null); // clear message
                }

                // update adapter
                mRecyclerView.setAdapter(adapter);
            }
        }
        paginator.setLoaded();
        hideProgress();
        releaseSearchFocus();
        setResultsVisible(true);
    }

    /**
     * Search articles for a query and page
     *
     * @param query keyword to search
     * @param page  current page
     */
    public void searchArticles(int page, String query) {
        // A null query repeats the last one, and the result is stored as the keyword for the next
        // repeat; e.g. searching "jordan" and then scrolling calls searchArticles(2, null), which
        // searches "jordan" again.
        if (query == null) query = keyword;
        keyword = query;
        // Checks the field, not the parameter; every caller sets the field first, so both hold the
        // same value.
        if (this.page == 1) {
            // only check follow status for new search
            presenter.checkFollowStatus(query);
            adapter.clearArticles();
            paginator.setPage(1);
        }
        // Offline, no request is made and the no-internet panel with its Retry button is shown
        // instead.
        if (NetworkUtils.isConnected()) {
            presenter.searchArticles(query, page);
        } else {
            showNoInternet();
        }
        releaseSearchFocus();
    }

    public void showNoInternet() {
        tvNoInternetMessage.setText(getString(R.string.no_internet));
        viewNoInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        // Later pages show no overlay, so loading more does not cover the list.
        if (page == 1) {
            if (mViewSearching.getVisibility() == View.GONE) {
                mViewSearching.setVisibility(View.VISIBLE);
                mSearchingAnim.playAnimation();
            }
        }
    }

    @Override
    public void showLoadError() {
        tvNoInternetMessage.setText(getString(R.string.load_data_fail));
        viewNoInternet.setVisibility(View.VISIBLE);
        hideProgress();
    }

    /**
     * Returns true only when a search was started, which tells the EditText that the action was
     * consumed.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        // Search, Done or the Enter key start a search, only with a non-empty box. event is null
        // for IME actions.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && edtSearch.getText().toString().trim().length() > 0) {
            // Starts from page 1, then saves the trimmed query to history after the request has
            // been made.
            page = 1;
            setResultsVisible(true);
            searchArticles(page, edtSearch.getText().toString().trim());
            // save keyword in db
            presenter.saveSearchHistory(edtSearch.getText().toString().trim());
            return true;
        }
        return false;
    }

    private void refresh() {
        page = 1;
        searchArticles(page, null);
    }

    private void followTopic() {
        // Follows whatever is in the box now, not the stored keyword; the presenter lower-cases
        // and trims it. The button is hidden and the toast shown without waiting for the write.
        presenter.setTopicFollowed(edtSearch.getText().toString(), true);
        ToastUtils.showShort(getString(R.string.follow_topic_success));
        mTvFollow.setVisibility(View.GONE);
    }

    private void handleFollowClick(View v) {
        followTopic();
    }

    private void requestTags() {
        presenter.loadTags(10);
    }

    public void requestSearchFocus() {
        if (edtSearch != null) {
            try {
                // Focus and keyboard are posted to run 100 ms later rather than inside onResume.
                edtSearch.postDelayed(() -> focusSearchInput(), 100);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private void focusSearchInput() {
        edtSearch.requestFocus();
        KeyboardUtils.showSoftInput(edtSearch);
    }

    private void setResultsVisible(boolean visible) {
        viewData.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding results reloads up to 10 saved keywords as tags, so searches saved since the last
        // load show up.
        if (!visible) {
            // load saved keywords to display
            requestTags();
        }
    }
}
