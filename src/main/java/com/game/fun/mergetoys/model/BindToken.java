/*
 * Holds a type and an id, written through setters; no getters here.
 */
package com.game.fun.mergetoys.model;

public class BindToken extends SerializableModel {
    private String type;
    private String id;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
