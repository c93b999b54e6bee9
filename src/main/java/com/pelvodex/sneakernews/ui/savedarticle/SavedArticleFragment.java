/*
 * Shows the saved articles in a list and lets the user open or delete them. The list comes from
 * observing a release view model. Each emission clears the adapter, then either fills it through
 * the presenter's conversion or marks it as empty. Pull to refresh clears the list and subscribes
 * again. Removing an article goes through a confirm dialog and then the presenter's delete, whose
 * callback either drops the row or shows a toast.
 */
package com.pelvodex.sneakernews.ui.savedarticle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvodex.sneakernews.BuildConfig;
import app.ui.footer.ItemUpdater;
import app.viewmodel.ReleaseViewModel;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.Navigator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.common.BaseFragment;
import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.base.common.BaseView;
import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.ui.article.ArticleAdapter;

import java.util.List;

public class SavedArticleFragment extends BaseFragment<SavedArticlePresenter> implements BaseView, ItemUpdater, ArticleAdapter.OnRemoveClickListener {


	@BindView(R.id.rvArticle) RecyclerView mRecyclerView;
	@BindView(R.id.swRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.rl_no_internet) View viewNoInternet;
	@BindView(R.id.btnRetry) View btnRetry;
	ArticleAdapter articleAdapter;

	@BindView(R.id.tv_nointernet_message) TextView tvNoInternetMessage;
	@BindView(R.id.fr_ads) ViewGroup mViewDataEmpty;
	/**
	 * Fetched on the first observe and kept, so later refreshes reuse the same model.
	 */
	ReleaseViewModel viewModel;

	/**
	 * The null check covers calls made before the views are bound or after the bindings are
	 * cleared, and the spinner is only turned off when it is showing.
	 */
	private void stopRefreshing() {
		if (mSwipeRefreshLayout != null) {
			if (mSwipeRefreshLayout.isRefreshing()) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	/**
	 * Needs the bound views, so it runs after binding in onCreateView. The adapter gets this
	 * fragment as its item listener and as its remove listener, and remove buttons are switched
	 * on.
	 */
	private void setupRecyclerView() {
		AppUtils.setupRecyclerView(getActivity(), mRecyclerView, true, false);
		articleAdapter = new ArticleAdapter(getActivity(), this);
		articleAdapter.setShowRemove(true);
		articleAdapter.setOnRemoveClickListener(this);
		mRecyclerView.setAdapter(articleAdapter);
		mSwipeRefreshLayout.setOnRefreshListener(() -> refreshArticles());
	}

	/**
	 * Clearing first leaves the list empty until the new observer receives the current saved list
	 * again.
	 */
	private void refreshArticles() {
		articleAdapter.clearArticles();
		observeSavedArticles();
	}

	private void showSavedArticles(List list) {
		// Every emission is the whole saved list (also after a delete), so it replaces the rows shown.
		articleAdapter.clearArticles();
		// Both branches stop the refresh spinner. An empty list marks the adapter as an empty
		// result and redraws it instead of adding rows.
		if (list.size() > 0) {
			articleAdapter.addArticles(presenter.convertToArticles(list));
			stopRefreshing();
		} else {
			articleAdapter.setEmptyResult(true);
			articleAdapter.notifyDataSetChanged();
			stopRefreshing();
		}
		updateEmptyView();
	}

	/**
	 * Runs when the dialog is confirmed. On success it removes the row at the position captured
	 * when remove was clicked. On failure it shows a short toast and keeps the row.
	 */
	private void onDeleteConfirmed(Article article, int position , DialogInterface dialog, int which) {
		presenter.deleteArticle(article, new DeleteArticleCallback() {
			@Override public void onDeleteFailed() {
				ToastUtils.showShort(R.string.delete_article_fail);
			}

			@Override public void onDeleted(Article article) {
				articleAdapter.removeArticle(position);
			}
		});
	}

	public static SavedArticleFragment newInstance() {
		return new SavedArticleFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.fragment_saved_article, container, false);
		// Binding must come before setupRecyclerView and observeSavedArticles, because both use
		// the bound views.
		ButterKnife.bind(this, view);
		setupRecyclerView();
		observeSavedArticles();
		return view;
	}

	@OnClick(R.id.img_toolbar_back)
	public void back() {
		getActivity().onBackPressed();
	}

	private void observeSavedArticles() {
		if (viewModel == null) {
			// The model is scoped to this fragment, so it survives view re-creation within the
			// same fragment.
			viewModel = ViewModelProviders.of(this).get(ReleaseViewModel.class);
		}
		// The observer of an earlier refresh or view goes, so one observer shows each change.
		viewModel.getReleases().removeObservers(this);
		viewModel.getReleases().observe(this, list -> showSavedArticles(list));
	}

	@Override
	public void onItemLongClick(int position, Object o) {

	}

	@Override
	public void onItemClick(int position, Object o) {
		// The clicked item must be an Article, or the cast fails.
		Navigator.openArticle((Article) o);
	}

	/**
	 * Clicking an article's remove button asks to delete it.
	 */
	@Override public void onRemoveClick(int position,  Article article) {
		// Nothing is deleted until the user confirms in the dialog.
		DialogUtils.showDeleteConfirmDialog(getActivity(), null, null, (dialog, which) -> onDeleteConfirmed(article, position, dialog, which));
	}

	@Override
	protected BasePresenter createPresenter() {
		// The presenter is built with the host activity as its context.
		return new SavedArticlePresenterImpl<>(getActivity());
	}

	/**
	 * Only debug builds touch this view: it shows when the adapter has no articles and hides
	 * otherwise. In other builds its visibility is left unchanged.
	 */
	public void updateEmptyView() {
		if (BuildConfig.DEBUG) {
			if (articleAdapter != null && articleAdapter.getArticleCount() == 0) {
				mViewDataEmpty.setVisibility(View.VISIBLE);
				super.showEmptyView(mViewDataEmpty);
			} else {
				mViewDataEmpty.setVisibility(View.GONE);
			}
		}
	}
}
