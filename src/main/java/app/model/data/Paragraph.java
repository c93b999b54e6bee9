package app.model.data;

/**
 * Wraps a paragraph's HTML, which may be null.
 */
public class Paragraph {
    String text;

    /**
     * The text is stored as given, with no check, and may be null.
     */
    public Paragraph(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
