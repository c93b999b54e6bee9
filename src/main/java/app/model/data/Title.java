package app.model.data;

/**
 * Wraps a title string, which may be null.
 */
public class Title {
    String text;

    public Title(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
