// Stand-in for the release calendar shop site (grailify.com) on loopback, for tests: the calendar
// pages GET /release-kalender/page/{n}/ and the product pages GET /produkt/?p={id} in the markup that
// ReleaseDatePresenter reads with jsoup, and the images they name (/wp-content/...). Releases come
// from a JSON data file in which "{base}" stands for this server's "http://127.0.0.1:PORT".
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarServer {

    private static final int PER_PAGE = 10;
    private static final Pattern LIST_PAGE = Pattern.compile("/release-kalender/page/(\\d+)/?");

    private final List<JsonObject> releases = new ArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String base;

    /** @param dataFile JSON array of releases, in calendar order, path relative to the project root */
    public static CalendarServer start(String dataFile) {
        return new CalendarServer(dataFile);
    }

    private CalendarServer(String dataFile) {
        for (JsonElement release : JsonParser.parseString(StandInHttp.read(dataFile)).getAsJsonArray()) {
            releases.add(release.getAsJsonObject());
        }
        server = StandInHttp.start(this::handle);
        base = StandInHttp.base(server);
    }

    /** "http://127.0.0.1:PORT" without a trailing slash, the form to assign to Urls.grailifyUrl. */
    public String url() {
        return base;
    }

    /** Path and query of every calendar or product page request received, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Every path under /wp-content/ answers with a generated one-colour PNG, whatever file
        // name or type was asked for, and such requests are not recorded.
        if (path.startsWith("/wp-content/")) {
            StandInHttp.send(exchange, 200, "image/png", StandInHttp.png(path));
            return;
        }
        requests.add(exchange.getRequestURI().toString());
        Matcher listPage = LIST_PAGE.matcher(path);
        String html = null;
        if (listPage.matches()) {
            html = listPage(listPage.group(1));
        } else if (path.equals("/produkt/") || path.equals("/produkt")) {
            html = productPage(StandInHttp.query(exchange.getRequestURI().getRawQuery()).get("p"));
        }
        if (html == null) {
            StandInHttp.sendNotFound(exchange);
        } else {
            // {base} is replaced after rendering; escape leaves braces alone, so the marker still
            // works inside escaped fields.
            StandInHttp.sendHtml(exchange, 200, html.replace("{base}", base));
        }
    }

    private static String text(JsonObject release, String field) {
        return StandInHttp.escape(release.get(field).getAsString());
    }

    /** Ten releases a page; null (404) for a page past the last. */
    private String listPage(String number) {
        int page;
        try {
            page = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return null;
        }
        // The page count rounds up: 23 releases give (23 + 9) / 10 = 3 pages, and page 3 shows
        // entries 20 to 22; with no releases, page 1 still answers as an empty list.
        int pages = (releases.size() + PER_PAGE - 1) / PER_PAGE;
        if (page < 1 || page > Math.max(pages, 1)) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Release-Kalender - Seite ")
                .append(page).append("</title></head><body>\n<main id=\"main\">\n<div class=\"row category-page-row\">\n")
                .append("<div class=\"col large-3 hide-for-medium\"><div class=\"sidebar\">Filter</div></div>\n")
                .append("<div class=\"col large-9\">\n<div class=\"products row row-small large-columns-3\">\n");
        for (JsonObject release : releases.subList((page - 1) * PER_PAGE, Math.min(page * PER_PAGE, releases.size()))) {
            String link = "{base}/produkt/?p=" + release.get("id").getAsInt();
            // The image URL is the sixth attribute of the "lazy" img, as the app reads it.
            html.append("<div class=\"product-small col has-hover product type-product post-").append(release.get("id").getAsInt())
                    .append(" status-publish instock\">\n<div class=\"col-inner\"><div class=\"box-image\"><a href=\"").append(link)
                    .append("\"><img class=\"lazy\" width=\"247\" height=\"296\" alt=\"").append(text(release, "title"))
                    .append("\" src=\"data:image/gif;base64,R0lGODlhAQABAAAAACw=\" data-src=\"").append(text(release, "image"))
                    .append("\"></a></div>\n<div class=\"box-text\"><p class=\"name product-title\"><a href=\"").append(link).append("\">")
                    .append(text(release, "title")).append("</a></p>\n<div class=\"attribute\">Release: <span class=\"attribute-value\">")
                    .append(text(release, "date")).append("</span></div></div></div>\n</div>\n");
        }
        return html.append("</div>\n</div>\n</div>\n</main>\n</body></html>\n").toString();
    }

    /** The product page of the release with this id; null (404) for an unknown id. */
    private String productPage(String id) {
        JsonObject release = null;
        for (JsonObject candidate : releases) {
            // Ids are compared as strings, so p=07 finds no release with id 7; a duplicate id
            // gives the last match.
            if (candidate.get("id").getAsString().equals(id)) {
                release = candidate;
            }
        }
        if (release == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>")
                .append(text(release, "title")).append("</title></head><body>\n<main id=\"main\">\n")
                .append("<div class=\"product-container\">\n<div class=\"row content-row\">\n")
                .append("<div class=\"product-gallery large-6 col\"><div class=\"woocommerce-product-gallery\">\n");
        for (JsonElement image : release.getAsJsonArray("gallery")) {
            String url = StandInHttp.escape(image.getAsString());
            html.append("<div data-thumb=\"").append(url).append("\" class=\"woocommerce-product-gallery__image slide\"><a href=\"")
                    .append(url).append("\"><img width=\"600\" height=\"720\" src=\"").append(url).append("\" alt=\"\"></a></div>\n");
        }
        html.append("</div></div>\n<div class=\"product-info summary col-fit col entry-summary product-summary\">\n")
                .append("<h1 class=\"product-title product_title entry-title\">").append(text(release, "title")).append("</h1>\n")
                .append("<p class=\"price product-page-price\"><span class=\"woocommerce-Price-amount amount\">")
                .append(text(release, "price")).append("</span></p>\n");
        for (String field : new String[]{"date", "styleCode", "colour"}) {
            html.append("<div class=\"icon-box featured-box\"><div class=\"icon-box-text last-reset\">").append(text(release, field))
                    .append("</div></div>\n");
        }
        return html.append("</div>\n</div>\n</div>\n</main>\n</body></html>\n").toString();
    }
}
