/*
 * Binds the fragment's fields to views found under the given root and wires three click targets to
 * closeDialog, onSelectThemeClick and onSaveClick through debouncing listeners. Every lookup is
 * required, so a layout lacking one of these ids fails at bind time with the quoted field or
 * method name in the message. unbind clears the fields and listeners and may run only once.
 */
package com.pelvodex.sneakernews.ui.detail.option;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.sneakernews.R;
import com.xw.repo.BubbleSeekBar;

public class OptionDetailDialogFragment_ViewBinding implements Unbinder {
  private OptionDetailDialogFragment target;

  /**
   * The clicked views are kept here so unbind can detach their listeners; the save holder has no
   * field on the fragment, so this is its only reference.
   */
  private View closeView;

  private View themeHolderView;

  private View saveHolderView;

  public OptionDetailDialogFragment_ViewBinding(final OptionDetailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_dialog_close, "field 'tvClose' and method 'closeDialog'");
    target.tvClose = Utils.castView(view, R.id.tv_dialog_close, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    target.tvSaveStatus = Utils.findRequiredViewAsType(source, R.id.tv_dialog_save_status, "field 'tvSaveStatus'", TextView.class);
    target.imgSaveStatus = Utils.findRequiredViewAsType(source, R.id.img_dialog_save_status, "field 'imgSaveStatus'", ImageView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_dialog_theme, "field 'tvTheme'", TextView.class);
    target.mSeekBarFontSize = Utils.findRequiredViewAsType(source, R.id.seekbar_dialog_fontsize, "field 'mSeekBarFontSize'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.holder_dialog_theme, "field 'mHolderTheme' and method 'onSelectThemeClick'");
    target.mHolderTheme = view;
    themeHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectThemeClick();
      }
    });
    // Found only to attach the click; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.holder_dialog_save, "method 'onSaveClick'");
    saveHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    OptionDetailDialogFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.tvSaveStatus = null;
    target.imgSaveStatus = null;
    target.tvTheme = null;
    target.mSeekBarFontSize = null;
    target.mHolderTheme = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    themeHolderView.setOnClickListener(null);
    themeHolderView = null;
    saveHolderView.setOnClickListener(null);
    saveHolderView = null;
  }
}
