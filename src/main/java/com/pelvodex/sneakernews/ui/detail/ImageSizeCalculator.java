package com.pelvodex.sneakernews.ui.detail;

import app.config.ItemFactory;
import app.model.data.ProductInfo;

public class ImageSizeCalculator {
  /**
   * For example, on a 1080 screen, a landscape image is 810 tall, a portrait one 1440, and a
   * square or unsized one 1080.
   */
  public static int getImageHeight(ProductInfo image) {
    int height = image.getHeight();
    int width = image.getWidth();
    if (width == 0 && height == 0) {
      return ItemFactory.screenWidth;
    }
    if (height < width) {
      return (int) (ItemFactory.screenWidth * 0.75F);
    } else if (height > width) {
      return (int) (ItemFactory.screenWidth * 1.3333334F);
    } else {
      return ItemFactory.screenWidth;
    }
  }
}
