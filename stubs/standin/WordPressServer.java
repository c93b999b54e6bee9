// Stand-in for a WordPress news site (sneakernews.com / sneakerfiles.com) on loopback, for tests:
// the REST list GET /wp-json/wp/v2/posts that ArticlePresenter asks through ApiClient/ArticleApi,
// the posts' own pages (their "link") and the uploaded images (/wp-content/...). Posts come from a
// JSON data file in which "{base}" stands for this server's "http://127.0.0.1:PORT".
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class WordPressServer {

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<JsonObject> posts = new ArrayList<>();
    private final Map<String, JsonObject> postsByPath = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String base;

    /** @param dataFile JSON array of posts, path relative to the project root */
    public static WordPressServer start(String dataFile) {
        return new WordPressServer(dataFile);
    }

    private WordPressServer(String dataFile) {
        for (JsonElement post : JsonParser.parseString(StandInHttp.read(dataFile)).getAsJsonArray()) {
            posts.add(post.getAsJsonObject());
            // Posts are keyed by the path part of their link, with {base} dropped, so a request
            // for that path serves the post's page.
            postsByPath.put(post.getAsJsonObject().get("link").getAsString().replace("{base}", ""), post.getAsJsonObject());
        }
        // Newest first, as WordPress orders by date by default.
        posts.sort((a, b) -> {
            // date_gmt values are compared as strings, which orders ISO-format dates by time;
            // posts with equal dates put the higher id first.
            int byDate = b.get("date_gmt").getAsString().compareTo(a.get("date_gmt").getAsString());
            return byDate != 0 ? byDate : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
        });
        server = StandInHttp.start(this::handle);
        base = StandInHttp.base(server);
    }

    /** "http://127.0.0.1:PORT/", the form to assign to Urls.sneakerNewsUrl or Urls.sneakerFilesUrl. */
    public String url() {
        return base + "/";
    }

    /** The raw query string of every posts request received, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/wp-json/wp/v2/posts") || path.equals("/wp-json/wp/v2/posts/")) {
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(query == null ? "" : query);
            answerPosts(exchange, StandInHttp.query(query));
        } else if (path.startsWith("/wp-content/")) {
            StandInHttp.send(exchange, 200, "image/png", StandInHttp.png(path));
        } else if (postsByPath.containsKey(path)) {
            JsonObject post = postsByPath.get(path);
            String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + rendered(post, "title")
                    + "</title></head><body><h1>" + rendered(post, "title") + "</h1>" + rendered(post, "content") + "</body></html>";
            StandInHttp.sendHtml(exchange, 200, html.replace("{base}", base));
        } else {
            StandInHttp.sendNotFound(exchange);
        }
    }

    private static String rendered(JsonObject post, String field) {
        return post.getAsJsonObject(field).get("rendered").getAsString();
    }

    private void answerPosts(HttpExchange exchange, Map<String, String> params) throws IOException {
        int perPage;
        int page;
        Set<Integer> categories = new HashSet<>();
        try {
            perPage = Integer.parseInt(params.getOrDefault("per_page", "10"));
            page = Integer.parseInt(params.getOrDefault("page", "1"));
            if (params.containsKey("categories")) {
                for (String id : params.get("categories").split(",")) {
                    categories.add(Integer.parseInt(id.trim()));
                }
            }
        } catch (NumberFormatException e) {
            sendError(exchange, 400, "rest_invalid_param", "Invalid parameter(s): per_page, page or categories");
            return;
        }
        if (perPage < 1 || perPage > 100 || page < 1) {
            sendError(exchange, 400, "rest_invalid_param", "Invalid parameter(s): per_page or page");
            return;
        }
        if (params.containsKey("status") && !params.get("status").equals("publish")) {
            sendError(exchange, 401, "rest_forbidden_status", "Status is forbidden.");
            return;
        }
        String search = params.getOrDefault("search", "").toLowerCase(Locale.ROOT).trim();
        List<String> words = search.isEmpty() ? Collections.emptyList() : Arrays.asList(search.split("\\s+"));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts) {
            if (!categories.isEmpty()) {
                boolean inCategory = false;
                for (JsonElement id : post.getAsJsonArray("categories")) {
                    inCategory |= categories.contains(id.getAsInt());
                }
                if (!inCategory) {
                    continue;
                }
            }
            // Words are looked for in the title and in the content's text (tags left out).
            String text = (rendered(post, "title") + " " + rendered(post, "content").replaceAll("<[^>]*>", " ")).toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : words) {
                // Every word must appear somewhere as a substring, so the search "air 90" matches
                // text holding "chair" and "1990".
                matches &= text.contains(word);
            }
            if (matches) {
                found.add(post);
            }
        }

        // The page count rounds up: 25 posts at 10 per page give 3 pages, while an empty result
        // still answers page 1 with [] and X-WP-TotalPages 0.
        int totalPages = (found.size() + perPage - 1) / perPage;
        if (page > Math.max(totalPages, 1)) {
            sendError(exchange, 400, "rest_post_invalid_page_number",
                    "The page number requested is larger than the number of pages available.");
            return;
        }
        // _fields keeps only the named top-level fields a post has; unlike WordPress, a nested
        // name such as title.rendered matches nothing here.
        String[] fields = params.containsKey("_fields") ? params.get("_fields").split(",") : null;
        JsonArray answer = new JsonArray();
        for (JsonObject post : found.subList((page - 1) * perPage, Math.min(page * perPage, found.size()))) {
            if (fields == null) {
                answer.add(post);
                continue;
            }
            JsonObject picked = new JsonObject();
            for (String field : fields) {
                if (post.has(field.trim())) {
                    picked.add(field.trim(), post.get(field.trim()));
                }
            }
            answer.add(picked);
        }
        exchange.getResponseHeaders().set("X-WP-Total", String.valueOf(found.size()));
        exchange.getResponseHeaders().set("X-WP-TotalPages", String.valueOf(totalPages));
        // {base} is replaced after serialization, and with HTML escaping disabled, characters such
        // as = and < stay literal in the JSON text.
        sendJson(exchange, 200, gson.toJson(answer).replace("{base}", base));
    }

    private void sendError(HttpExchange exchange, int status, String code, String message) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("data", data);
        sendJson(exchange, status, gson.toJson(error));
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        StandInHttp.send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
