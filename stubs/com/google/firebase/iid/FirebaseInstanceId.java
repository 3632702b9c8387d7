// Stand-in for Firebase Instance ID (com.google.firebase.iid): the push token is made once per
// install and kept in SharedPreferences; null until Firebase is initialised
// (FirebaseApp.initializeApp).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        if (FirebaseApp.appContext == null) {
            // Null here; the real getInstance throws when Firebase is not initialised.
            return null;
        }
        SharedPreferences prefs = FirebaseApp.appContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":APA91b" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
