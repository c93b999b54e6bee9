/*
 * Records an article's URL and date together with the host derived from that URL.
 */
package app.model.data;

import app.common.core.log.Logger;
import app.link.parser.error.LinkParseException;
import app.util.UrlUtils;

public class SiteSource {
    String host;
    String date;
    String url;

    public SiteSource(String url, String date) {
        try {
            // If UrlUtils cannot parse the URL, host falls back to a fixed label and the error is
            // logged rather than thrown, so a parse failure does not abort construction.
            this.host = UrlUtils.getHost(url);
        } catch (LinkParseException e) {
            this.host = "Internet";
            Logger.logError(e);
        }
        this.date = date;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return host;
    }

    public String getDate() {
        return date;
    }
}
