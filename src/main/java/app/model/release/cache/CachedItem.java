/*
 * Mutable record of six private fields, each with a getter and a setter that returns void, so
 * unlike the release builders these calls cannot be chained. ReleaseViewModel receives lists of
 * these from the article DAO. Unset strings read back as null; position and timestamp start at 0.
 */
package app.model.release.cache;

public class CachedItem {

    private String name;
    private String category;
    private int position;
    private long timestamp;
    private String url;
    private String cacheKey;

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
