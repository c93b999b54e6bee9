package app.model.data;

/**
 * Immutable product record; size and count are stored as given, with no range check.
 */
public class ProductInfo {
    private String name;
    private int size;
    private int count;

    public ProductInfo(String name, int size, int count) {
        this.name = name;
        this.size = size;
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
