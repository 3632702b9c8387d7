// Stand-in for Firebase's FirebaseApp (obfuscated as com.google.firebase.c_2): bk(ctx) is
// FirebaseApp.initializeApp; it keeps the app context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

public class c_2 {

    public static Context appContext;

    public static void bk(Context context) {
        appContext = context.getApplicationContext();
    }
}
