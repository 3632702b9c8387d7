// Stand-in for Firebase's FirebaseApp: initializeApp keeps the app context for the other Firebase
// stand-ins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static Context appContext;

    /**
     * Returns nothing, unlike Firebase's, which returns the FirebaseApp.
     */
    public static void initializeApp(Context context) {
        appContext = context.getApplicationContext();
    }
}
