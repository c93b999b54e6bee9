package app.model.data;

/**
 * Holder for a news item's parts; every field is null until its setter runs.
 */
public class ItemBundle {

    Title title;
    Link link;
    ProductInfo product;
    SiteSource source;

    public ItemBundle() {
    }

    public Title getTitle() {
        return title;
    }

    public ProductInfo getProduct() {
        return product;
    }

    public SiteSource getSource() {
        return source;
    }

    public Link getLink() {
        return link;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public ItemBundle setTitle(Title title) {
        this.title = title;
        return this;
    }

    public ItemBundle setProduct(ProductInfo product) {
        this.product = product;
        return this;
    }

    public ItemBundle setSource(SiteSource source) {
        this.source = source;
        return this;
    }

    public ItemBundle setLink(Link link) {
        this.link = link;
        return this;
    }
}
