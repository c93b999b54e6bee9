/*
 * Starts the app's screens: each method packs its arguments into an Intent or Bundle under fixed
 * string keys and passes it to ActivityUtils with enter and exit animations. The saved-articles
 * screen is the exception and is added as a fragment. Methods without a Context leave
 * ActivityUtils to choose what starts the activity.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.google.gson.Gson;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.data.network.model.Article;
import com.pelvodex.sneakernews.ui.detail.ArticleDetailActivity;
import com.pelvodex.sneakernews.ui.imageshow.ImageViewerActivity;
import com.pelvodex.sneakernews.ui.menu.MenuActivity;
import com.pelvodex.sneakernews.ui.releasedate.ReleaseDetailActivity;
import com.pelvodex.sneakernews.ui.savedarticle.SavedArticleFragment;
import com.pelvodex.sneakernews.ui.search.SearchActivity;
import com.pelvodex.sneakernews.ui.webview.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class Navigator {


    public static void openWebPage(Context context,String link,String title,String content) {
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra("webview_link_param",link);
        intent.putExtra("webview_title_param",title);
        intent.putExtra("webview_content_param",content);
        ActivityUtils.startActivity(intent,R.anim.fade_in,R.anim.fade_out);
    }

    public static void openArticle(Article article) {
        Gson gsonS = new Gson();
        Bundle bundle = new Bundle();
        // The whole Article travels as one JSON string under article_bundle, so the detail screen
        // gets a copy, not the caller's object.
        String bundleArg = gsonS.toJson(article);
        bundle.putString("article_bundle", bundleArg);
        ActivityUtils.startActivity(bundle, ArticleDetailActivity.class, R.anim.slide_in_right_noalpha, R.anim.slide_out_left_noalpha);
    }


    public static void openReleaseDetail(AppCompatActivity activity,int pos) {
        // The intent comes from ReleaseDetailActivity.newIntent, so only a position index is
        // passed, not the release itself.
        Intent intent = ReleaseDetailActivity.newIntent(activity,pos);
        ActivityUtils.startActivity(intent,R.anim.slide_in_right_noalpha,R.anim.slide_out_left_noalpha);
    }

    public static void openImageViewer(Context context, List<String> urls, int pos) {
        Intent intent = new Intent(context,ImageViewerActivity.class);
        // urls must really be an ArrayList; the cast throws ClassCastException for any other List.
        // pos is the index to show first.
        intent.putStringArrayListExtra("images", (ArrayList<String>) urls);
        intent.putExtra("images_start_pos",pos);
        ActivityUtils.startActivity(intent,R.anim.fade_in,R.anim.fade_out);
    }

    public static void openSearch(Context context) {
        Intent intent = new Intent(context,SearchActivity.class);
        ActivityUtils.startActivity(intent,R.anim.fade_in,R.anim.fade_out);
    }

    public static void openMenu() {
        ActivityUtils.startActivity(MenuActivity.class,R.anim.slide_in_right_noalpha, R.anim.slide_out_left_noalpha);
    }

    public static void openSavedArticles(AppCompatActivity activity) {
        // The fragment goes onto the back stack through the true argument, so Back removes it; the
        // four animation ids are enter, exit, pop-enter and pop-exit, in that order.
        FragmentUtils.add(activity.getSupportFragmentManager(), SavedArticleFragment.newInstance(), com.airbnb.lottie.R.id.screen,
                true,
                R.anim.slide_in_right_noalpha,
                R.anim.slide_in_right_noalpha,
                R.anim.slide_out_left_noalpha,
                R.anim.slide_out_left_noalpha);
    }



}
