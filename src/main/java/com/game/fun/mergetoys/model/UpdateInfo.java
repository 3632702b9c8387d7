/*
 * Holds pg and url, read through getters; nothing here sets them.
 */
package com.game.fun.mergetoys.model;

public class UpdateInfo extends SerializableModel {
    private String pg;
    private String url;

    public String getPg() {
        return pg;
    }

    public String getUrl() {
        return url;
    }
}
