/*
 * Binds the detail screen's ten view fields by id and routes taps on the toolbar back button to
 * back. unbind nulls the fields, detaches the back listener and refuses to run a second time.
 * Every lookup is required, so a layout missing any of these ids fails while binding.
 */
package com.pelvodex.sneakernews.ui.releasedate;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.denzcoskun.imageslider.ImageSlider;
import com.pelvodex.sneakernews.R;

public class ReleaseDetailActivity_ViewBinding implements Unbinder {
  private ReleaseDetailActivity target;

  /**
   * Only the back button is kept here: it has no field of its own, and unbind needs it to remove
   * the listener.
   */
  private View backView;

  public ReleaseDetailActivity_ViewBinding(final ReleaseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mImageSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'mImageSlider'", ImageSlider.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvStyleCode = Utils.findRequiredViewAsType(source, R.id.tvStyleCode, "field 'mTvStyleCode'", TextView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'mTvColor'", TextView.class);
    target.mTvLoadFail = Utils.findRequiredViewAsType(source, R.id.tvLoadFail, "field 'mTvLoadFail'", TextView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mTvToolbarOption = Utils.findRequiredView(source, R.id.img_toolbar_action, "field 'mTvToolbarOption'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.avi_loadding, "field 'mProgressBar'", ProgressBar.class);
    // The back view is looked up only for its click listener, so the lookup text names the method
    // instead of a field.
    view = Utils.findRequiredView(source, R.id.img_toolbar_back, "method 'back'");
    backView = view;
    // A debouncing listener stops a rapid double tap from calling back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseDetailActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageSlider = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvPrice = null;
    target.mTvStyleCode = null;
    target.mTvColor = null;
    target.mTvLoadFail = null;
    target.mTvToolbarTitle = null;
    target.mTvToolbarOption = null;
    target.mProgressBar = null;

    // The anonymous listener holds the activity, so removing it stops the view from keeping the
    // activity reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
