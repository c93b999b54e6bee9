/*
 * Holds one heading's HTML text as given to the constructor.
 */
package app.model.data;

public class Heading {
    String html;

    public Heading(String html) {
        this.html = html;
    }

    public String getHtml() {
        return html;
    }
}
