/*
 * Holds a news link and an int lastUpdated value. Both setters return this, so calls chain: new
 * LatestNewsModel().setLink(l).setLastUpdated(t).
 */
package com.zenmebex.base_model.config;

public class LatestNewsModel {
    private String link;
    private int lastUpdated;

    public String getLink() {
        return link;
    }

    public LatestNewsModel setLink(String link) {
        this.link = link;
        return this;
    }

    public int getLastUpdated() {
        return lastUpdated;
    }

    public LatestNewsModel setLastUpdated(int lastUpdated) {
        this.lastUpdated = lastUpdated;
        return this;
    }
}
