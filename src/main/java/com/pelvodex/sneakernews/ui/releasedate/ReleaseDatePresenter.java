package com.pelvodex.sneakernews.ui.releasedate;

import android.content.Context;
import android.text.TextUtils;

import app.common.core.log.Logger;
import app.config.Urls;
import app.model.release.ReleaseInfo;
import app.rx.Schedulers;

import com.pelvodex.sneakernews.base.common.BasePresenter;

import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;

/**
 * Presenter for the release calendar list and single product pages; results and errors are
 * delivered on the main scheduler and dropped when no view is attached.
 */
public class ReleaseDatePresenter<V extends ReleaseDateView> extends BasePresenter<V> implements ReleaseDateMvpPresenter<V> {

	private final CompositeDisposable disposables = new CompositeDisposable();

	public ReleaseDatePresenter(Context context) {
		super(context);
	}

	/**
	 * Parses one page of the release calendar and appends the found entries.
	 * @param url page url
	 * @param releaseInfos list the parsed entries are added to
	 * @return the given list
	 */
	static List parseReleaseDates(String url, List releaseInfos) throws Exception {
		// Fetches and parses the page synchronously, so this must run off the main thread; the
		// loader passed to loadPage is expected to call it there.
		Element doc = Jsoup.connect(url).get();
		Logger.log("URL: " + url);
		ArrayList products = doc.getElementsByTag("main").first().getElementsByClass("row").first().getElementsByClass("col large-9").first().getElementsByAttributeValueStarting("class", "product-small col");
		if (products != null && products.size() > 0) {
			for (Element product : (ArrayList<Element>) products) {
				String postId = null;
				// Class names are split on single spaces, so repeated spaces yield empty entries
				// that simply fail the "post-" check.
				List classNames = Arrays.asList(product.className().split(" "));
				int id = 0;
				// the product id is taken from the "post-<id>" class name
				for (int i = 0; i < classNames.size(); i++) {
					if (((String) classNames.get(i)).startsWith("post-")) {
						postId = ((String) classNames.get(i)).replace("post-", "").trim();
						break;
					}
				}
				// value of the sixth attribute of the first "lazy" element
				String imageUrl = ((Attribute) product.getElementsByClass("lazy").first().attributes().asList().get(5)).getValue();
				String title = product.getElementsByClass("product-title").first().text();
				String releaseDate = product.getElementsByClass("attribute-value").first().text();
				ReleaseInfo releaseInfo = ReleaseInfo.create();
				// Without a "post-" class the id stays 0, which loadProduct treats as no product;
				// a non-numeric suffix throws NumberFormatException.
				if (!TextUtils.isEmpty(postId)) {
					id = Integer.parseInt(postId);
				}
				releaseInfo.setProductId(id);
				releaseInfo.setReleaseDate(releaseDate);
				releaseInfo.setTitle(title);
				releaseInfo.setThumbnail(imageUrl);
				releaseInfos.add(releaseInfo);
			}
		}
		return releaseInfos;
	}

	/**
	 * Loads one product page and shows it as a one-entry list through the same showReleaseDates
	 * path as the calendar.
	 */
	public void loadProduct(int productId) {
		// Id 0 is what parseReleaseDates stores when no post id was found, so there is nothing to
		// load.
		if (productId == 0) {
			return;
		}
		String url = Urls.grailifyUrl + "/produkt/?p=" + productId;
		disposables.add(Maybe.fromCallable(() -> {
			final ReleaseInfo releaseInfo = new ReleaseInfo();
			Element doc = Jsoup.connect(url).get();
			if (doc != null) {
				Element element = doc.getElementsByClass("product-container").first();
				if (element != null) {
					ArrayList<Element> listThumb = element.getElementsByAttribute("data-thumb");
					if (listThumb.size() > 0) {
						List<String> images = new ArrayList<>();
						for (Element i : listThumb) {
							// Each thumbnail's first anchor supplies the full image link; blank
							// hrefs are skipped, so images may be shorter than the thumbnail list.
							String href = i.getElementsByTag("a").first().attr("href");
							if (!TextUtils.isEmpty(href)) {
								images.add(href);
							}
						}
						releaseInfo.setImages(images);
					}
					String title = element.getElementsByClass("product-title").first().text();
					releaseInfo.setTitle(title);
					String price = element.getElementsByClass("woocommerce-Price-amount amount").first().text();
					releaseInfo.setPrice(price);
					// The three info boxes are read by position: first release date, second
					// style code, third colour; missing boxes leave those fields unset.
					ArrayList<Element> elm = element.getElementsByClass("icon-box-text last-reset");
					if (elm.size() > 0) {
						releaseInfo.setReleaseDate(elm.get(0).text());
					}
					if (elm.size() > 1) {
						releaseInfo.setStyleCode(elm.get(1).text());
					}
					if (elm.size() > 2) {
						releaseInfo.setColor(elm.get(2).text());
					}

				}
			}
			return releaseInfo;
		}).subscribeOn(Schedulers.getBackgroundScheduler()).observeOn(Schedulers.getMainScheduler()).subscribe((releaseInfo) -> onProductLoaded(releaseInfo), throwable -> onProductError(throwable)));
	}

	@Override
	public void detachView() {
		super.detachView();
		// Disposes the container unless it already is, then clears what it still holds.
		if (!this.disposables.isDisposed()) {
			this.disposables.dispose();
		}
		this.disposables.clear();
	}

	@Override
	public void loadPage(int page) {
		List<ReleaseInfo> releaseInfos = new ArrayList<>();
		// Page number goes into the path, e.g. page 2 gives
		// "/release-kalender/page/2/?orderby=menu_order".
		String url = Urls.grailifyUrl + "/release-kalender/page/" + page + "/?orderby=menu_order";
		disposables.add(Maybe.fromCallable(new ReleaseDateLoader(url, releaseInfos))
				.subscribeOn(Schedulers.getBackgroundScheduler())
				.observeOn(Schedulers.getMainScheduler()).subscribe(loaded -> onReleaseDatesLoaded(loaded), throwable -> onReleaseDatesError(throwable)));
	}

	private void onReleaseDatesLoaded(List loaded) throws Exception {
		if (getView() != null) {
			getView().hideProgress();
			getView().showReleaseDates(loaded);
		}
	}

	private void onReleaseDatesError(Throwable throwable) throws Exception {
		throwable.printStackTrace();
		if (getView() != null) {
			getView().hideProgress();
			getView().showLoadFailed();
		}
	}

	private void onProductLoaded(ReleaseInfo releaseInfo) throws Exception {
		List<ReleaseInfo> releaseInfos = new ArrayList<>();
		releaseInfos.add(releaseInfo);
		if (getView() != null) {
			getView().hideProgress();
			getView().showReleaseDates(releaseInfos);
		}
	}

	private void onProductError(Throwable throwable) throws Exception {
		if (getView() != null) {
			getView().hideProgress();
			getView().showLoadFailed();
		}
	}

}
