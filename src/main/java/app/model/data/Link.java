package app.model.data;

public class Link {
    String url;

    public Link(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
