package com.pelvodex.sneakernews.ui.releasedate;

import android.content.Context;
import android.text.TextUtils;

import app.common.core.log.Logger;
import app.config.Urls;
import app.model.release.ReleaseInfo;
import app.rx.Schedulers;

import com.pelvodex.sneakernews.base.common.BasePresenter;

import f.a.q.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import k.a.c_2;
import k.a.i.h_2;

/**
 * Presenter for the release calendar list and single product pages; results and errors are
 * delivered on the main scheduler and dropped when no view is attached.
 */
public class ReleaseDatePresenter<V extends ReleaseDateView> extends BasePresenter<V> implements ReleaseDateMvpPresenter<V> {

	private final a disposables = new a();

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
		// loader passed to loadReleaseDates is expected to call it there.
		h_2 doc = c_2.a(url).get();
		Logger.log("URL: " + url);
		ArrayList products = doc.G0("main").d().F0("row").d().F0("col large-9").d().E0("class", "product-small col");
		if (products != null && products.size() > 0) {
			for (h_2 product : (ArrayList<h_2>) products) {
				String postId = null;
				// Class names are split on single spaces, so repeated spaces yield empty entries
				// that simply fail the "post-" check.
				List classNames = Arrays.asList(product.s0().split(" "));
				int id = 0;
				// the product id is taken from the "post-<id>" class name
				for (int i = 0; i < classNames.size(); i++) {
					if (((String) classNames.get(i)).startsWith("post-")) {
						postId = ((String) classNames.get(i)).replace("post-", "").trim();
						break;
					}
				}
				// value of the sixth attribute of the first "lazy" element
				String imageUrl = ((k.a.i.a) product.F0("lazy").d().h().E().get(5)).getValue();
				String title = product.F0("product-title").d().f1();
				String releaseDate = product.F0("attribute-value").d().f1();
				ReleaseInfo releaseInfo = ReleaseInfo.create();
				// Without a "post-" class the id stays 0, which loadProduct treats as no product;
				// a non-numeric suffix throws NumberFormatException.
				if (!TextUtils.isEmpty(postId)) {
					id = Integer.parseInt(postId);
				}
				releaseInfo.setId(id);
				releaseInfo.setReleaseDate(releaseDate);
				releaseInfo.setSku(title);
				releaseInfo.setImageUrl(imageUrl);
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
		f.a.e_2.b(() -> {
			final ReleaseInfo releaseInfo = new ReleaseInfo();
			h_2 doc = c_2.a(url).get();
			if (doc != null) {
				h_2 element = doc.F0("product-container").d();
				if (element != null) {
					ArrayList<h_2> listThumb = element.D0("data-thumb");
					if (listThumb.size() > 0) {
						List<String> images = new ArrayList<>();
						for (h_2 i : listThumb) {
							// Each thumbnail's first anchor supplies the full image link; blank
							// hrefs are skipped, so images may be shorter than the thumbnail list.
							String href = i.G0("a").d().d("href");
							if (!TextUtils.isEmpty(href)) {
								images.add(href);
							}
						}
						releaseInfo.setImages(images);
					}
					String sku = element.F0("product-title").d().f1();
					releaseInfo.setSku(sku);
					String price = element.F0("woocommerce-Price-amount amount").d().f1();
					// The price text is stored in the thumbnail field.
					releaseInfo.setThumbnail(price);
					// The three info boxes are read by position: first release date, second
					// description, third title; missing boxes leave those fields unset.
					ArrayList<h_2> elm = element.F0("icon-box-text last-reset");
					if (elm.size() > 0) {
						releaseInfo.setReleaseDate(elm.get(0).f1());
					}
					if (elm.size() > 1) {
						releaseInfo.setDescription(elm.get(1).f1());
					}
					if (elm.size() > 2) {
						releaseInfo.setTitle(elm.get(2).f1());
					}

				}
			}
			return releaseInfo;
		}).h(Schedulers.getBackgroundScheduler()).c(Schedulers.getMainScheduler()).e((releaseInfo) -> onProductLoaded(releaseInfo), throwable -> onProductError(throwable));
	}

	@Override
	public void detachView() {
		super.detachView();
		// Clears pending work only if the container is not already disposed, then disposes it so
		// it accepts no more.
		if (!this.disposables.g()) {
			this.disposables.f();
		}
		this.disposables.d();
	}

	@Override
	public void loadReleaseDates(int page) {
		List<ReleaseInfo> releaseInfos = new ArrayList<>();
		// Page number goes into the path, e.g. page 2 gives
		// "/release-kalender/page/2/?orderby=menu_order".
		String url = Urls.grailifyUrl + "/release-kalender/page/" + page + "/?orderby=menu_order";
		f.a.e_2.b(new ReleaseDateLoader(url, releaseInfos))
				.h(Schedulers.getBackgroundScheduler())
				.c(Schedulers.getMainScheduler()).e(loaded -> onReleaseDatesLoaded(loaded), throwable -> onReleaseDatesError(throwable));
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
			getView().showError3();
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
			getView().showError3();
		}
	}

}
