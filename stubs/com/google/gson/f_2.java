// Stand-in for the app's obfuscated Gson (com.google.gson.f_2): hands on to the real Gson.
// c = fromJson, aS = toJson; the static g(String, boolean) has nothing the app relies on.
package com.google.gson;

public class f_2 {

    private final Gson gson;

    f_2(Gson gson) {
        this.gson = gson;
    }

    public <T> T c(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String aS(Object value) {
        return gson.toJson(value);
    }

    public static void g(String name, boolean enabled) {
    }
}
