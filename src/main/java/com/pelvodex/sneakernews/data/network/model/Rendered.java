package com.pelvodex.sneakernews.data.network.model;

/**
 * A WordPress "rendered" value, e.g. "title":{"rendered":"..."}: the HTML of a post's title or
 * content.
 */
public class Rendered {

    private String rendered;

    /**
     * Leaves rendered null until a JSON mapper fills it.
     */
    public Rendered() {
    }

    public Rendered(String rendered) {
        this.rendered = rendered;
    }

    public String getRendered() {
        return rendered;
    }
}
