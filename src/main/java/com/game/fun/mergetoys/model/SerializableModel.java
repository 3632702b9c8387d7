/*
 * Model base whose toString returns the object serialised to JSON by the shared App Gson.
 */
package com.game.fun.mergetoys.model;

import com.game.fun.mergetoys.App;

public class SerializableModel implements BaseData {
    @Override
    public String toString() {
        return App.gson.toJson(this);
    }
}
