package app.util;

import app.link.parser.error.LinkParseException;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlUtils {

    /**
     * Returns the host of the url, e.g. "sneakernews.com" for "https://sneakernews.com/a/b".
     * A null or malformed url, or one without a host, throws LinkParseException.
     */
    public static String getHost(String url) throws LinkParseException {
        if (url == null) {
            throw new LinkParseException("No url");
        }
        String host;
        try {
            // trim drops surrounding spaces that URI would reject. A URL without a scheme, e.g.
            // "sneakernews.com/a", parses but has no host.
            host = new URI(url.trim()).getHost();
        } catch (URISyntaxException e) {
            throw new LinkParseException("Malformed url: " + url, e);
        }
        if (host == null || host.isEmpty()) {
            throw new LinkParseException("No host in url: " + url);
        }
        return host;
    }
}
