package com.pelvodex.sneakernews.ui.detail;

import app.config.ItemFactory;
import app.model.data.ProductInfo;

public class ImageSizeCalculator {
  /**
   * For example, on a 1080 screen, a portrait image is 810 tall, a landscape one 1440, and a
   * square or unsized one 1080.
   */
  public static int getImageHeight(ProductInfo image) {
    int width = image.getSize();
    int height = image.getCount();
    if (width == 0 && height == 0) {
      return ItemFactory.screenWidth;
    }
    // getSize is used as the width and getCount as the height.
    if (width < height) {
      return (int) (ItemFactory.screenWidth * 0.75F);
    } else if (width > height) {
      return (int) (ItemFactory.screenWidth * 1.3333334F);
    } else {
      return ItemFactory.screenWidth;
    }
  }
}
