package app.model.data;

/**
 * Immutable record of an article image; height and width are stored as given, with no range check.
 */
public class ProductInfo {
    private String url;
    private int height;
    private int width;

    public ProductInfo(String url, int height, int width) {
        this.url = url;
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
}
