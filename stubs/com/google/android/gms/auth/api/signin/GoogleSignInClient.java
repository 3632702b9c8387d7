// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): makes the sign-in screen's intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        // Resolves only inside this app's package, unlike the real intent, which opens Play
        // services.
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(activity.getPackageName());
    }
}
