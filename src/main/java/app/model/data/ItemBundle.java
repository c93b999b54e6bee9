/*
 * Groups the paragraph, heading, image and source of one article item. Each setter returns the
 * same instance so calls can be chained.
 */
package app.model.data;

public class ItemBundle {

    Paragraph paragraph;
    Heading heading;
    ProductInfo image;
    SiteSource source;

    /**
     * Every field stays null until its setter runs, and the getters return null for any part never
     * set.
     */
    public ItemBundle() {
    }

    public Paragraph getParagraph() {
        return paragraph;
    }

    public ProductInfo getImage() {
        return image;
    }

    public SiteSource getSource() {
        return source;
    }

    public Heading getHeading() {
        return heading;
    }

    public ItemBundle setParagraph(Paragraph paragraph) {
        this.paragraph = paragraph;
        return this;
    }

    public ItemBundle setImage(ProductInfo image) {
        this.image = image;
        return this;
    }

    public ItemBundle setSource(SiteSource source) {
        this.source = source;
        return this;
    }

    public ItemBundle setHeading(Heading heading) {
        this.heading = heading;
        return this;
    }
}
