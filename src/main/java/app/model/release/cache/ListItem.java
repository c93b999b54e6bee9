package app.model.release.cache;

import android.view.View;

/**
 * The label and selected state are fixed at construction; neither has a setter.
 */
public class ListItem {

    private String label;
    /**
     * Each instance draws a fresh id from View.generateViewId, so two items never share one unless
     * setId overrides it.
     */
    private long viewId = View.generateViewId();
    private long createdAt = System.currentTimeMillis();
    private boolean selected;

    public ListItem(String label,boolean isSelected){
        this.label = label;
        selected = isSelected;
    }

    public long getViewId() {
        return viewId;
    }

    public String getLabel() {
        return label;
    }

    public long getTimeCreate() {
        return createdAt;
    }

    public boolean isAddByUser() {
        return selected;
    }

    public void setId(long viewId) {
        this.viewId = viewId;
    }

    public void setTimeCreate(long createdAt) {
        this.createdAt = createdAt;
    }
}
