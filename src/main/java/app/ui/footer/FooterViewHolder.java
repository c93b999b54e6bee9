/*
 * Provides a RecyclerView footer row that switches between a loading indicator, a message text and
 * an empty-state image. StatusFooter inflates the footer layout in its constructor, sets the
 * initial message and an optional drawable, and caches the three views. showState then toggles
 * their visibility and text for each status code.
 */
package app.ui.footer;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvodex.sneakernews.R;

public abstract class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
    public void bindPosition(int position) {
    }


    public static class StatusFooter extends FooterViewHolder {

        public View loadingView;
        public TextView errorText;
        public ImageView emptyImage;

        public StatusFooter(ViewGroup parent, String emptyContent, Drawable emptyDrawable) {
            // The view is inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_data_footer, parent, false));
            errorText = itemView.findViewById(R.id.tv_error_content);
            // A null or empty emptyContent falls back to the empty_list string.
            errorText.setText(TextUtils.isEmpty(emptyContent) ? parent.getContext().getString(R.string.empty_list) : emptyContent);
            emptyImage = itemView.findViewById(R.id.imgEmpty);
            loadingView = itemView.findViewById(R.id.avi_loadding);
            // Without a drawable, the image keeps whatever the layout defines.
            if (emptyDrawable != null)
                emptyImage.setImageDrawable(emptyDrawable);
        }

        // status 1: no more content, 2: error or empty, anything else: loading
        public void showState(int position, int status, String errorText) {
            super.bindPosition(position);
            // Status 2 with a null or empty errorText shows empty_list. Status 1 always shows
            // no_more_content. A status such as 0 or 5 shows only the loading view. Every branch
            // hides emptyImage.
            switch (status) {
                case 2:
                    emptyImage.setVisibility(View.GONE);
                    // The this. prefix is required because the errorText parameter shadows the
                    // field of the same name.
                    this.errorText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(errorText))
                        this.errorText.setText(itemView.getContext().getText(R.string.empty_list));
                    else this.errorText.setText(errorText);
                    loadingView.setVisibility(View.GONE);
                    break;
                case 1:
                    emptyImage.setVisibility(View.GONE);
                    this.errorText.setVisibility(View.VISIBLE);
                    this.errorText.setText(itemView.getContext().getString(R.string.no_more_content));
                    loadingView.setVisibility(View.GONE);
                    break;

                default:
                    loadingView.setVisibility(View.VISIBLE);
                    this.errorText.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.GONE);
                    break;

            }
        }
    }

}
