/*
 * Shows one release in detail: an image slider, title, date, price, style code and colour.
 * onCreate binds the views and calls loadPost, which reads the id from the launching intent and
 * asks the presenter for that product. The answer comes back through the same showReleaseDates
 * callback the list uses, and only its first item is displayed. An empty answer or a missing id
 * shows the load-failed text and hides the progress bar.
 */
package com.pelvodex.sneakernews.ui.releasedate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.models.SlideModel;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.common.BaseActivity;
import com.pelvodex.sneakernews.base.common.BasePresenter;

import app.model.release.ReleaseInfo;
import app.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class ReleaseDetailActivity extends BaseActivity<ReleaseDatePresenter> implements ReleaseDateView {

  @BindView(R.id.image_slider)
  ImageSlider mImageSlider;
  @BindView(R.id.tvTitle)
  TextView mTvTitle;
  @BindView(R.id.tvDate)
  TextView mTvDate;
  @BindView(R.id.tvPrice)
  TextView mTvPrice;
  @BindView(R.id.tvStyleCode)
  TextView mTvStyleCode;
  @BindView(R.id.tvColor)
  TextView mTvColor;
  @BindView(R.id.tvLoadFail)
  TextView mTvLoadFail;
  // Toolbar
  @BindView(R.id.tv_toolbar_title)
  TextView mTvToolbarTitle;
  @BindView(R.id.img_toolbar_action)
  View mTvToolbarOption;
  @BindView(R.id.avi_loadding)
  ProgressBar mProgressBar;

  int postId;

  /**
   * Key shared by newIntent, which writes the id, and loadPost, which reads it.
   */
  public static String POST_ID_EXTRA = "bundle_post_id";

  public static Intent newIntent(Context context, int postId) {
    Intent intent = new Intent(context, ReleaseDetailActivity.class);
    intent.putExtra(POST_ID_EXTRA, postId);
    return intent;
  }

  private void openImage(ReleaseInfo release,int index) {
    Navigator.openImageViewer(this, release.getImages(), index);
  }

  private void loadPost() {
    showProgress();
    postId = getIntent().getIntExtra(POST_ID_EXTRA, 0);
    // getIntExtra returns 0 when the extra is absent, so 0 is treated as no id and no request is
    // made.
    if (postId == 0) {
      showLoadFailed();
      return;
    }
    // Offline, the failure text is shown but the presenter is still called, so a later success
    // hides the text again.
    if (!NetworkUtils.isConnected()) {
      showLoadFailed();
    }
    presenter.loadProduct(postId);
  }

  @Override
  public void showReleaseDates(List<ReleaseInfo> articles) {
    if (articles == null || articles.size() == 0) {
      showLoadFailed();
      return;
    }
    ReleaseInfo release = articles.get(0);
    mTvLoadFail.setVisibility(View.GONE);

    // The slider is filled only when there are images; tapping a slide opens the image viewer at
    // that index.
    if (release != null && release.getImages().size()>0) {
      List<SlideModel> imageSlides = new ArrayList<>();
      for (String url : release.getImages()) {
        imageSlides.add(new SlideModel(url));
      }
      mImageSlider.setImageList(imageSlides);
      mImageSlider.setItemClickListener(index -> {
        openImage(release, index);
      });
    }
    // TextUtils.isEmpty treats null and empty alike, so every field shows an empty string rather
    // than null.
    mTvTitle.setText(TextUtils.isEmpty(release.getTitle())?"":release.getTitle());
    mTvToolbarTitle.setText(TextUtils.isEmpty(release.getTitle())?"":release.getTitle());
    mTvDate.setText(TextUtils.isEmpty(release.getFormattedDate())?"":release.getFormattedDate());
    mTvPrice.setText(TextUtils.isEmpty(release.getPrice())?"":release.getPrice());
    mTvStyleCode.setText(TextUtils.isEmpty(release.getStyleCode())?"":release.getStyleCode());
    mTvColor.setText(TextUtils.isEmpty(release.getColor())?"":release.getColor());
    hideProgress();
  }

  @Override
  public void showLoadFailed() {
    // A later successful load hides the failure text again.
    mTvLoadFail.setVisibility(View.VISIBLE);
    hideProgress();
  }

  @Override
  protected BasePresenter createPresenter() {
    return new ReleaseDatePresenter(this);
  }

  @OnClick(R.id.img_toolbar_back)
  public void back() {
    onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.release_date_detail_activity);
    ButterKnife.bind(this);

    // The toolbar's action button is hidden on this screen.
    mTvToolbarOption.setVisibility(View.GONE);

    loadPost();
  }

  @Override
  public void showProgress() {
    if (mProgressBar.getVisibility() == View.INVISIBLE) {
      mProgressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideProgress() {
    mProgressBar.setVisibility(View.GONE);
  }
}
