/*
 * Fetches one page of articles for a category or keyword from every server that
 * ItemFactory.buildItems lists, merges the results and gives them to the attached view.
 * loadCategory and searchArticles each build one posts request per server. loadArticles then zips
 * these requests, so the view gets either one combined list or, if any request fails, one error.
 * Each article's first content image becomes its thumbnail, and the merged list is sorted newest
 * first. Subscriptions are held in a CompositeDisposable that detachView clears.
 */
package com.pelvodex.sneakernews.ui.article;

import android.content.Context;

import com.pelvodex.sneakernews.base.common.BasePresenter;
import com.pelvodex.sneakernews.data.network.model.Article;

import app.common.core.log.Logger;
import app.config.ItemFactory;
import app.model.release.ReleaseStats;
import app.network.ApiClient;
import app.rx.Schedulers;
import app.util.TimeFormatter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class ArticlePresenter<V extends ArticleListView> extends BasePresenter<V> implements ArticleFragmentContract<V> {

	private final CompositeDisposable disposables = new CompositeDisposable();

	public ArticlePresenter(final Context context) {
		super(context);
	}

	@Override
	public void detachView() {
		super.detachView();
		if (disposables != null && !disposables.isDisposed()) {
			// clear disposes the running requests but leaves the container usable, so loads can
			// still be added if the view is attached again.
			disposables.clear();
		}
	}
	
	@Override
	public void loadCategory(final String category, final int page) {
		// Progress is shown only for the first page; later pages rely on the adapter's footer.
		if(page == 1 && getView() != null) {
			getView().showProgress();
		}

		final List<Observable<List<Article>>> requests = new ArrayList<>();
		// One request per server, so with 3 servers a page can bring up to 30 articles. The
		// adapter's rule of fewer than 10 meaning the last page applies to the merged total:
		// batches of 6 and 3 make 9, which ends the list.
		for (final ReleaseStats releaseStats : ItemFactory.buildItems()) {
			addCategoryRequests(requests, releaseStats, category, page);
		}

		loadArticles(requests);
	}

	private void addCategoryRequests(final List<Observable<List<Article>>> requests, final ReleaseStats releaseStats, final String cate, final int page) {
		Logger.debug("ARTICLE: load cate: " + cate + " with server: " + releaseStats.getBaseUrl());

		// The nike case and unknown categories (followed topics) add a keyword search on this
		// server instead of a category filter.
		switch (cate) {
			case "latest news": {
				// Category id 0 means no category filter, since buildArticleRequest only adds one
				// when the id is above 0.
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), 0, 0, null, page));
				break;
			}
			case "air jordan": {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), releaseStats.getAirJordanCategoryId(), 0, null, page));
				break;
			}
			case "converse": {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), releaseStats.getConverseCategoryId(), 0, null, page));
				break;
			}
			case "adidas": {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), releaseStats.getAdidasCategoryId(), 0, null, page));
				break;
			}
			case "nike": {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), 0, 0, "nike", page));
				break;
			}
			case "asics": {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), releaseStats.getAsicsCategoryId(), 0, null, page));
				break;
			}
			case "new balance": {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), releaseStats.getNewBalanceCategoryId(), 0, null, page));
				break;
			}
			case "puma": {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), releaseStats.getPumaCategoryId(), 0, null, page));
				break;
			}
			case "reebok": {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), releaseStats.getReebokCategoryId(), 0, null, page));
				break;
			}
			case "vans": {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), releaseStats.getVansCategoryId(), 0, null, page));
				break;
			}
			default: {
				requests.add(buildArticleRequest(releaseStats.getBaseUrl(), 0, 0, cate, page));
				break;
			}
		}
	}

	private void loadArticles(List<Observable<List<Article>>> requests) {
		final long startTime = System.currentTimeMillis();
		
		// Combines the responses of all servers, takes each article's first image as thumbnail and sorts newest first
		disposables.add(
				Observable.zip(requests, objects -> {
					Logger.debug("ARTICLE: presenter data size : " + objects.length);

					final List<Article> articles = new ArrayList<>();
					for (final Object object : objects) {
						final List<Article> itemArticles = (List<Article>)object;
						for(final Article article: itemArticles) {
							// The rendered HTML content is parsed for img tags; an article without
							// one keeps whatever thumbnail it had.
							final ArrayList imgElements = Jsoup.parse(article.getContent().getRendered()).getElementsByTag("img");
							if(imgElements.size() > 0) {
								article.setImgThumb(((Element) imgElements.get(0)).attr("src"));
							}
						}
						articles.addAll(itemArticles);
					}
					Logger.debug("ARTICLE: sort by date time");
					// article1 is compared first, so the order is descending: times 1000 and 2000
					// come out as 2000, then 1000.
					Collections.sort(articles, (article, article1) ->
					Long.compare(TimeFormatter.parseToMillis(article1.getDate_gmt()),
					TimeFormatter.parseToMillis(article.getDate_gmt())));
					Logger.debug("ARTICLE: sort by date time done");
					return articles;
				}).subscribeOn(Schedulers.getBackgroundScheduler())
						.observeOn(Schedulers.getMainScheduler())
						.subscribe(articles -> onArticlesLoaded(startTime, articles)
								, this::onLoadError)
		);
	}

	/**
	 * Unlike loadCategory, shows progress for every page. It builds the same per-server keyword
	 * query as the default category case.
	 */
	public void searchArticles(String keyword, final int page) {
		if (getView() != null) {
			getView().showProgress();
		}
		
		final List<Observable<List<Article>>> requests = new ArrayList<>();
		for (final ReleaseStats releaseStats : ItemFactory.buildItems()) {
			requests.add(buildArticleRequest(releaseStats.getBaseUrl(), 0, 0, keyword, page));
		}

		loadArticles(requests);
	}
	
	private Observable<List<Article>> buildArticleRequest(final String baseUrl, final int cateId, final int tagId, final String keyword, final int page) {
		final Map<String, String> options = new HashMap<>();
		// Limits the response to the fields the list uses; per_page 10 matches the adapter's
		// last-page threshold.
		options.put("_fields", "id,date_gmt,type,link,title,content");
		options.put("per_page", "10");
		options.put("page", "" + page);

		// A category filter takes precedence over a tag when both are given. For example, cateId
		// 12 on page 3 gives per_page=10, page=3, categories=12, status=publish.
		if (cateId > 0) {
			options.put("categories", "" + cateId);
		} else if (tagId > 0) {
			options.put("tags", "" + tagId);
		}
		if (keyword != null) {
			options.put("search", keyword);
		}
		options.put("status", "publish");

		// Each request subscribes on its own new thread, so the servers are queried in parallel
		// under zip.
		return ApiClient.createService(baseUrl).getPosts(options).subscribeOn(io.reactivex.schedulers.Schedulers.newThread());
	}

	private void onArticlesLoaded(final long startTime, final List articles) throws Exception {
		// Logs the elapsed time in seconds with two decimals; for example, 1534 ms becomes "1.53".
		Logger.debug("RESPONSE TIME: " + String.format("%.2f", (System.currentTimeMillis() - startTime) / 1000.0f));
		if (getView() == null)
			return;

		getView().showArticles(articles);
		getView().hideProgress();
	}

	private void onLoadError(final Throwable error) throws Exception {
		Logger.exception(error);
		new Exception(error);

		// A result or error that arrives after the view has detached is dropped.
		if (getView() == null)
			return;

		getView().showLoadError();

		getView().hideProgress();
	}

}
