/*
 * One GET call to the WordPress posts endpoint; each map entry becomes a query parameter.
 */
package app.network;

import com.pelvodex.sneakernews.data.network.model.Article;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ArticleApi {

    @GET("/wp-json/wp/v2/posts")
    Observable<List<Article>> getPosts(@QueryMap Map<String,String> params);

}
