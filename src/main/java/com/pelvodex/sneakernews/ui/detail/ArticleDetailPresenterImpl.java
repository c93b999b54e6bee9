/*
 * Turns an article's rendered HTML into display rows off the main thread and hands them to the
 * view's adapter, and saves or deletes the article in the local database. loadArticle shows
 * progress, parses on the background scheduler, switches to the main scheduler, and ends in
 * onArticleLoaded or onArticleLoadError; both hide progress. Rows come in a fixed order: title,
 * source, then each image with numeric width and height in document order, then every paragraph
 * with visible text. All three requests share one CompositeDisposable, which is disposed on
 * detach.
 */
package com.pelvodex.sneakernews.ui.detail;

import android.content.Context;
import android.text.TextUtils;

import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.data.local.db.ArticleMapper;
import com.pelvodex.sneakernews.data.local.db.DatabaseManager;
import com.pelvodex.sneakernews.data.network.model.Article;

import app.model.data.ItemBundle;
import app.model.data.Heading;
import app.model.data.ProductInfo;
import app.model.data.SiteSource;
import app.model.data.Paragraph;
import app.rx.Schedulers;
import app.common.core.log.Logger;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ArticleDetailPresenterImpl<V extends ArticleDetailView> extends BasePresenter<V>
    implements ArticleDetailPresenter<V> {
  private final CompositeDisposable disposables = new CompositeDisposable();

  ArticleDetailPresenterImpl(Context context) {
    super(context);
  }

  /**
   * Runs on the main scheduler; the adapter gets the rows before showArticles is called.
   */
  private void onArticleLoaded(List<ItemBundle> items) throws Exception {
    getView().hideProgress();
    getView().getAdapter().setItems(items);
    getView().showArticles();
  }

  /**
   * Only the error message is logged, not the stack trace.
   */
  private void onArticleLoadError(Throwable throwable) throws Exception {
    getView().hideProgress();
    getView().showLoadFailed();
    Logger.logError(throwable.getMessage());
  }

  private Observable<List<ItemBundle>> buildArticleItems(Article item) {
    // fromCallable delays parsing until subscription, so it runs on the background scheduler, and
    // any exception thrown while reading the article reaches onArticleLoadError.
    return Observable.fromCallable(() -> {
      Document doc = Jsoup.parse(item.getContent().getRendered());
      Elements images = doc.getElementsByTag("img");
      List<ItemBundle> bundles = new ArrayList<>();
      //add title
      ItemBundle titleBundle = new ItemBundle();
      titleBundle.setHeading(new Heading(item.getTitle().getRendered()));
      bundles.add(titleBundle);
      //add source
      ItemBundle sourceBundle = new ItemBundle();
      // The source row holds the article link and its GMT date, which the adapter shows as host
      // and relative time.
      sourceBundle.setSource(new SiteSource(item.getLink(), item.getDate_gmt()));
      bundles.add(sourceBundle);
      if (images.size() > 0) {
        for (Element e : images) {
          // For width="600" and height="400" the row gets height 400 and width 600, which
          // ImageSizeCalculator treats as landscape; a digit string too long for an int makes
          // parseInt throw and fails the whole load.
          String src = e.attr("src");
          String width = e.attr("width");
          String height = e.attr("height");
          if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)
              && TextUtils.isDigitsOnly(width) && TextUtils.isDigitsOnly(height)) {
            // ProductInfo takes height before width; an image sized otherwise than in whole
            // pixels, such as a percentage, is skipped like one without a size.
            ProductInfo image = new ProductInfo(src, Integer.parseInt(height), Integer.parseInt(width));
            ItemBundle ib = new ItemBundle();
            ib.setImage(image);
            bundles.add(ib);
          }
        }
      }

      //add text
      Elements imgs = doc.select("img");
      // Images are removed before paragraphs are read so paragraph HTML carries no images, which
      // already have their own rows.
      imgs.remove();
      Elements paragraphs = doc.getElementsByTag("p");
      if (paragraphs.size() > 0) {
        for (Element e : paragraphs) {
          String para = e.html();
          // Emptiness is judged on visible text, so a paragraph that held only an image is skipped
          // after the removal above.
          if (TextUtils.isEmpty(e.text())) {
            continue;
          }
          ItemBundle ib = new ItemBundle();
          ib.setParagraph(new Paragraph(para));
          bundles.add(ib);
        }
      }
      return bundles;
    });
  }

  @Override public void detachView() {
    super.detachView();
    // Disposing cancels the article reading and pending saves and removes; once disposed, a
    // CompositeDisposable disposes anything added later.
    disposables.dispose();
  }

  @Override public void saveArticle(Article item) {
    //noinspection ResultOfMethodCallIgnored
    Observable.fromCallable(() -> {
      DatabaseManager.getInstance().articleDao.insert(ArticleMapper.articleToEntity.convert(item));
      return true;
    })
        .subscribeOn(Schedulers.getBackgroundScheduler())
        .subscribe(new Observer<Boolean>() {
          // Adding the subscription lets detachView cancel an insert that is still running.
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onNext(Boolean aBoolean) {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }
        });
  }

  @Override public void removeArticle(Article item) {
    //noinspection ResultOfMethodCallIgnored
    Observable.fromCallable(() -> {
      DatabaseManager.getInstance().articleDao.delete(ArticleMapper.articleToEntity.convert(item));
      return true;
    })
        .subscribeOn(Schedulers.getBackgroundScheduler())
        .subscribe(new Observer<Boolean>() {
          // Same as for saves: a delete in progress is cancelled on detach.
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);

          }

          @Override public void onNext(Boolean aBoolean) {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }
        });
  }


  @Override public void loadArticle(Article item) {
    // Nothing is loaded when there is no view or no adapter, for example once the activity's
    // onDestroy has released it.
    if (getView() == null || getView().getAdapter() == null) {
      return;
    }
    getView().showProgress();
    // Kept in the disposables, so a screen left before the article is read gets no callback.
    disposables.add(buildArticleItems(item).subscribeOn(Schedulers.getBackgroundScheduler())
        .observeOn(Schedulers.getMainScheduler())
        .subscribe(this::onArticleLoaded, this::onArticleLoadError));
  }

}
