package com.pelvodex.sneakernews.ui.releasedate;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Passes the stored value and list to ReleaseDatePresenter.access$1500, then returns that same
 * list reference.
 */
public final class ReleaseDateLoader implements Callable {

  public final String value;
  public final List items;

  public ReleaseDateLoader(String value, List items) {
    this.value = value;
    this.items = items;
  }

  @Override
  public final Object call() throws Exception {
    String value = this.value;
    List items = this.items;
    ReleaseDatePresenter.access$1500(value, items);
    return items;
  }
}
