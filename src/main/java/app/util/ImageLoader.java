/*
 * Loads an image through Glide into the given ImageView, showing an optional placeholder view
 * while the request runs and hiding it when the request either fails or finishes.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {


        public static void loadImage(Context context, Object url, final ImageView imageView, View placeholder) {
            // A null url or context returns without touching the placeholder or the ImageView.
            if (url == null || context == null) {
                return;
            }

            if(placeholder!=null){
                placeholder.setVisibility(View.VISIBLE);
            }

            // Quality 70 applies when Glide encodes bitmaps; ALL caches both the source data and
            // the decoded results on disk.
            RequestOptions options = new RequestOptions().encodeQuality(70);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
                // The application context ties the request to the app instead of a screen's
                // lifecycle, so it is not cancelled when that screen stops.
                Glide.with(context.getApplicationContext())
                        .load(url)
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if(placeholder!=null) placeholder.setVisibility(View.GONE);
                                // Returning false leaves Glide to finish normally: it sets the
                                // image on success and applies its own failure handling otherwise.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if(placeholder!=null) placeholder.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageView);

        }


}
