/*
 * Reports back to the caller whether deleting a saved article worked or failed.
 */
package com.pelvodex.sneakernews.ui.savedarticle;

import com.pelvodex.sneakernews.data.network.model.Article;

public interface DeleteArticleCallback {

	void onDeleteFailed();

	void onDeleted(Article article);

}
