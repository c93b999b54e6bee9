/*
 * Keeps a fixed key and a creation time that the constructor takes from the system clock in
 * milliseconds; only the time can be replaced later.
 */
package app.model.release.cache;

public class Snapshot {

    private String key;
    private long createdAt;

    public Snapshot(String key){
        this.key = key;
        this.createdAt = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
