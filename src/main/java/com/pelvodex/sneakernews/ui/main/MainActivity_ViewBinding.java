/*
 * Connects MainActivity's sort, search and menu icons to its click methods and disconnects them on
 * unbind; it fills no fields, since the activity finds its pager, tabs and ad container itself.
 */
package com.pelvodex.sneakernews.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.sneakernews.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewSort;

  private View viewSearch;

  private View viewMenu;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id; each view is
    // kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.imgSort, "method 'sortCategory'");
    viewSort = view;
    // A debouncing listener drops a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'openSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMenu, "method 'openMenu'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws rather than touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSort.setOnClickListener(null);
    viewSort = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
  }
}
