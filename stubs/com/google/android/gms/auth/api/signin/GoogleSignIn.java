// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): the sign-in screen is an
// intent started for a result; the answer* methods build the result data a user's answer produces
// (tests and the start play the user with them) and getSignedInAccountFromIntent reads it back.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuth;

import java.util.UUID;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final int SIGN_IN_CANCELLED = 12501;

    /**
     * The options are ignored; the real client requests what they ask for.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            int status = data == null ? SIGN_IN_CANCELLED : data.getIntExtra("status", SIGN_IN_CANCELLED);
            return Task.forException(new ApiException(status));
        }
        return Task.forResult(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken")));
    }

    /** The user picked this account (RESULT_OK); Google issues an ID token Firebase accepts. */
    public static Intent answerAccount(String id, String email, String displayName, String photoUrl) {
        String idToken = "google-" + UUID.randomUUID();
        FirebaseAuth.acceptToken(idToken, "google:" + id, displayName, email, photoUrl);
        return new Intent().putExtra("id", id).putExtra("idToken", idToken);
    }

    /** The user backed out (RESULT_CANCELED); null data reads the same. */
    public static Intent answerCancel() {
        return answerError(SIGN_IN_CANCELLED);
    }

    /** The sign-in failed with this status code. */
    public static Intent answerError(int statusCode) {
        return new Intent().putExtra("status", statusCode);
    }
}
