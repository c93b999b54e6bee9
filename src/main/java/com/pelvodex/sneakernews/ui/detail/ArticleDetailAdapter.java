/*
 * Renders an article as a list of ItemBundle rows, picking each row's layout from which part of
 * the bundle is set: heading, source, paragraph or image. Each view holder reads its bundle from
 * items by position at bind time, so items must stay in step with what the list shows. Image rows
 * open an image viewer over every image URL in the list, which collectImageUrls gathers in row
 * order. release empties and drops both lists, after which the adapter must not be bound again.
 */
package com.pelvodex.sneakernews.ui.detail;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.widget.TextView;

import app.model.data.ItemBundle;
import app.model.data.Heading;
import app.model.data.ProductInfo;
import app.model.data.SiteSource;
import app.model.data.Paragraph;
import app.prefs.AppSettings;
import app.ui.footer.FooterViewHolder;
import app.util.Navigator;
import app.util.TimeFormatter;
import app.shared.core.util.UrlMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailAdapter extends RecyclerView.Adapter<FooterViewHolder> {
  private static final int TYPE_TEXT = 0;
  private static final int TYPE_IMAGE = 1;
  private static final int TYPE_SOURCE = 2;
  private static final int TYPE_TITLE = 3;
  /**
   * Owned by the adapter: setItems copies into this list instead of keeping the caller's list.
   */
  List<ItemBundle> items;
  List<String> imageUrls;

  public ArticleDetailAdapter(AdapterView.OnItemClickListener listener) {
    AppSettings.getFontSize();
    items = new ArrayList<>();
  }

  public void release() {
    if (imageUrls != null) {
      imageUrls.clear();
      imageUrls = null;
    }
    if (items != null) {
      items.clear();
      items = null;
    }
  }

  /**
   * Rebuilds the cache on every call, in row order, so indices line up with the viewer's pages;
   * for rows [title, source, imageA, imageB, text] it returns [A, B].
   */
  public List<String> collectImageUrls() {
    imageUrls = new ArrayList<>();
    for (ItemBundle item : items) {
      if (item.getImage() != null) {
        imageUrls.add(item.getImage().getUrl());
      }
    }
    return imageUrls;
  }

  /**
   * Builds the cache only if none exists yet; List.indexOf gives the first match for a repeated
   * URL and -1 for one not found.
   */
  public int indexOfImageUrl(String imageUrl) {
    if (imageUrls == null) {
      collectImageUrls();
    }
    return imageUrls.indexOf(imageUrl);
  }

  @Override public void onBindViewHolder(FooterViewHolder holder, int position) {
    // Holders are never reused for another position, so each bind starts from a freshly inflated
    // row.
    holder.setIsRecyclable(false);
    holder.bindPosition(position);
  }

  @Override public FooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_IMAGE:
        return new ImageViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_article_image, parent, false));
      case TYPE_SOURCE:
        return new SourceViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_article_source, parent, false));
      // TYPE_TITLE, meaning a row with a Heading, uses the title layout and TitleViewHolder.
      case TYPE_TITLE:
        return new TitleViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_article_title, parent, false));
      // TYPE_TEXT, meaning a row with a Paragraph, is rendered by TextViewHolder.
      case TYPE_TEXT:
      default:
        return new TextViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_article_text, parent, false));
    }
  }

  /**
   * notifyDataSetChanged rebinds every row, since the whole list may change.
   */
  public void setItems(List<ItemBundle> items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // The order decides ties: a bundle carrying both a heading and a paragraph is shown as a title.
    if (items.get(position).getHeading() != null) {
      return TYPE_TITLE;
    }
    if (items.get(position).getSource() != null) {
      return TYPE_SOURCE;
    }
    if (items.get(position).getParagraph() != null) {
      return TYPE_TEXT;
    }
    if (items.get(position).getImage() != null) {
      return TYPE_IMAGE;
    }
    // A bundle with nothing set also falls back to text, and TextViewHolder then leaves its row
    // empty.
    return TYPE_TEXT;
  }

  public class TitleViewHolder extends FooterViewHolder {
    TextView titleView;

    public TitleViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_article_title);
    }

    @Override public void bindPosition(int position) {
      super.bindPosition(position);
      Heading title = items.get(position).getHeading();
      // A missing heading leaves the text as inflated.
      if (title == null) {
        return;
      }
      // API 24 and up needs the flag argument; older versions use the deprecated one-argument
      // form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        titleView.setText(Html.fromHtml(title.getHtml(), Html.FROM_HTML_MODE_LEGACY));
      } else {
        //noinspection deprecation
        titleView.setText(Html.fromHtml(title.getHtml()));
      }
    }
  }

  public class SourceViewHolder extends FooterViewHolder {
    TextView metaText;
    TextView viewsText;

    public SourceViewHolder(View itemView) {
      super(itemView);
      metaText = itemView.findViewById(R.id.tv_source_meta);
      viewsText = itemView.findViewById(R.id.tv_source_view);
    }

    private void openSource(SiteSource source, View view) {
      // The source URL is passed as both of the first two arguments.
      Navigator.openWebPage(itemView.getContext(), source.getUrl(), source.getUrl(), null);
    }

    @Override public void bindPosition(int position) {
      super.bindPosition(position);
      // This holder is only created at positions typed TYPE_SOURCE, where the heading is null and
      // the source is set.
      SiteSource source = items.get(position).getSource();
      // The date is the article's GMT date string and is shown as a relative time after the host.
      metaText.setText(source.getHost() + " · " + TimeFormatter.getRelativeTime(source.getDate()));
      // The lambda's itemView parameter is the clicked views text, not the holder's row.
      viewsText.setOnClickListener(itemView -> openSource(source, itemView));
    }
  }

  public class ImageViewHolder extends FooterViewHolder {
    ImageView imageView;

    public ImageViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.img_article_detail_image);
    }

    private void openImage(ProductInfo image, View view) {
      // Tapping the second image of an article opens the viewer on index 1 of the freshly
      // collected list.
      Navigator.openImageViewer(itemView.getContext(), collectImageUrls(), indexOfImageUrl(image.getUrl()));
    }

    @Override public void bindPosition(int position) {
      super.bindPosition(position);
      ProductInfo image = items.get(position).getImage();
      ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
      // Sets the row height before loading, so the row keeps its size while the placeholder shows.
      layoutParams.height = ImageSizeCalculator.getImageHeight(image);
      Glide.with(itemView.getContext())
          .load(image.getUrl())
          .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
          .placeholder(R.drawable.ic_place_holder)
          .into(imageView);
      itemView.setOnClickListener(itemView -> openImage(image, itemView));
    }
  }

  public class TextViewHolder extends FooterViewHolder {
    TextView textView;

    public TextViewHolder(View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.tv_article_content);
    }

    @Override public void bindPosition(int position) {
      super.bindPosition(position);
      Paragraph paragraph = items.get(position).getParagraph();
      if (paragraph == null) {
        return;
      }
      // Links in the paragraph open as web pages with no title or extra data.
      textView.setMovementMethod(new UrlMovementMethod() {
        @Override public void onUrlClick(String url) {
          Navigator.openWebPage(itemView.getContext(), url, null, null);
        }
      });
      textView.setText(paragraph.getText(), null);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        textView.setText(Html.fromHtml(paragraph.getText(), Html.FROM_HTML_MODE_LEGACY));
      } else {
        //noinspection deprecation
        textView.setText(Html.fromHtml(paragraph.getText()));
      }
    }
  }
}
