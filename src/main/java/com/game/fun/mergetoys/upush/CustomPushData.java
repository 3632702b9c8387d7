package com.game.fun.mergetoys.upush;

import java.util.Map;

/**
 * A remote push: its type, and title and content as language -> text maps.
 */
public class CustomPushData {
    private String type;
    private Map<String, String> title;
    private Map<String, String> content;

    public String getType() {
        return type;
    }

    /**
     * Nothing in this class sets these fields, so they are null until filled.
     */
    public Map<String, String> getTitle() {
        return title;
    }

    public Map<String, String> getContent() {
        return content;
    }
}
