/*
 * Holds nick, email and icon, each written through its own setter; no getters are defined here.
 */
package com.game.fun.mergetoys.model;

public class UserInfo extends SerializableModel {
    private String nick;
    private String email;
    private String icon;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
