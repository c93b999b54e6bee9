package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

class b extends RequestHandler {

  /**
   * Length of the asset prefix, used to strip it and get the asset-relative path.
   */
  private static final int d =
      (android.net.Uri.parse("file:///android_asset/").toString()).length();

  private final Context a;
  private AssetManager c;
  private final Object b = new Object();

  b(Context context) {
    this.a = context;
  }

  static String j(Request data) {
    return data.uri.toString().substring(d);
  }

  @Override
  public boolean canHandleRequest(Request data) {
    final Uri uri = data.uri;
    return ("file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  @Override
  public Result load(Request data, int networkPolicy) throws IOException {
    // AssetManager is fetched lazily with double-checked locking so concurrent loads fetch it
    // once.
    if (c == null) {
      synchronized (b) {
        if (c == null) {
          c = a.getAssets();
        }
      }
    }
    Source source = Okio.source(c.open(j(data)));
    return new Result(source, Picasso.LoadedFrom.DISK);
  }
}
