package com.pelvodex.sneakernews.ui.releasedate;

import app.model.release.ReleaseInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Passes the stored value and list to ReleaseDatePresenter.parseReleaseDates, then returns that same
 * list reference.
 */
public final class ReleaseDateLoader implements Callable<List<ReleaseInfo>> {

  public final String value;
  public final List items;

  public ReleaseDateLoader(String value, List items) {
    this.value = value;
    this.items = items;
  }

  @Override
  public final List<ReleaseInfo> call() throws Exception {
    String value = this.value;
    List items = this.items;
    ReleaseDatePresenter.parseReleaseDates(value, items);
    return items;
  }
}
