/*
 * Shows one article as a scrollable list of rows and hosts its option dialog. onCreate binds the
 * views, installs the adapter, decodes the article from the intent's JSON extra and, half a second
 * later, asks the presenter to load it. The presenter then toggles the progress view and fills the
 * adapter it gets through getAdapter. The option dialog shares this screen's presenter and
 * article, and reports save results and theme changes back through the listener methods here.
 * onResume either loads a banner ad into the ad frame or releases all held ads.
 */
package com.pelvodex.sneakernews.ui.detail;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.ads.AdHolder;
import com.pelvodex.sneakernews.base.common.BaseActivity;
import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.ui.detail.option.OptionDetailDialogFragment;

import app.prefs.AppSettings;
import app.common.core.data.event.ThemeChangeEvent;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class ArticleDetailActivity extends BaseActivity<ArticleDetailPresenter<ArticleDetailView>>
    implements ArticleDetailView, AdapterView.OnItemClickListener,
    OptionDetailDialogFragment.OptionChangeListener {
  @BindView(R.id.rv_detail_article)
  RecyclerView mRvArticleDetail;
  @BindView(R.id.avi_loadding)
  View mFrLoadding;
  @BindView(R.id.fr_ads)
  ViewGroup mFrAds;
  ArticleDetailAdapter adapter;
  OptionDetailDialogFragment optionDialog;
  Article article;

  /**
   * Only a dialog still attached to the fragment manager is closed and forgotten; otherwise the
   * reference is kept.
   */
  private void closeOptionDialog() {
    if (optionDialog != null && optionDialog.isAdded()) {
      optionDialog.closeDialog();
      optionDialog = null;
    }
  }

  private void setupRecyclerView() {
    adapter = new ArticleDetailAdapter(this);
    AppUtils.setupRecyclerView(this, mRvArticleDetail, false, true);
    mRvArticleDetail.setAdapter(adapter);
  }

  private void loadArticleFromIntent() {
    String json = getIntent().getStringExtra("article_bundle");
    Gson gson = new Gson();
    article = gson.fromJson(json,Article.class);
    // The Handler is created on the main thread, so the request runs there 500 ms later; if
    // onDestroy has already cleared the adapter, loadArticle returns without loading.
    new Handler().postDelayed(this::requestArticleDetail, 500);
  }

  private void requestArticleDetail() {
    presenter.loadArticle(article);
  }

  @Override public void hideProgress() {
    mFrLoadding.setVisibility(View.INVISIBLE);
  }

  @Override public void showProgress() {
    mFrLoadding.setVisibility(View.VISIBLE);
  }

  @Override public void showArticles() {}

  @Override public void showLoadFailed() {}

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

  @Override public ArticleDetailAdapter getAdapter() {
    return adapter;
  }

  @Override public void onSaveStatusChanged(boolean status) {
    if (status) {
      ToastUtils.showShort(R.string.save_article_success);
    } else {
      ToastUtils.showShort(R.string.unsave_article_success);
    }
  }

  @Override public void onThemeChanged(int nextTheme) {
    //close dialog
    closeOptionDialog();
    EventBus.getDefault().post(new ThemeChangeEvent());
  }

  @Override protected BasePresenter createPresenter() {
    return new ArticleDetailPresenterImpl<>(this);
  }

  @OnClick(R.id.img_toolbar_back)
  public void onBack() {
    onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    applyTheme();
    setContentView(R.layout.activity_article_detail);
    ButterKnife.bind(this);
    // Must follow ButterKnife.bind, which fills mRvArticleDetail, and precede
    // loadArticleFromIntent, because loadArticle skips the request while getAdapter returns null.
    setupRecyclerView();
    loadArticleFromIntent();
  }

  @Override protected void onDestroy() {
    if (adapter != null) {
      adapter.release();
      adapter = null;
    }
    closeOptionDialog();
    super.onDestroy();
  }

  @OnClick(R.id.img_toolbar_action)
  public void onOptionClick() {
    // A new dialog is built on every tap and replaces the previous reference, so closeOptionDialog
    // only reaches the latest one.
    optionDialog = new OptionDetailDialogFragment(presenter, article);
    optionDialog.setOptionChangeListener(this);
    optionDialog.setCancelable(true);
    optionDialog.show(getSupportFragmentManager(), "option_detail_dialog_fragment");
  }

  @Override protected void onResume() {
    // The check runs on every resume, so a change in the ad setting takes effect when the screen
    // comes back to the foreground.
    if (!AppSettings.shouldShowAd(8)) {
      AdHolder.releaseAll();
    } else {
      loadBannerAd(mFrAds);
    }
    super.onResume();
  }
}
