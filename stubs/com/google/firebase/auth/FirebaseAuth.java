// Stand-in for Firebase Auth (com.google.firebase.auth): a sign-in succeeds for a token that a
// sign-in stand-in issued (the provider vouches for it, as Firebase's servers check) and makes
// that profile the current user; an unknown token fails. Listeners run on the main looper.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private static final Map<String, FirebaseUser> issuedTokens = new HashMap<>();

    /**
     * Memory only; Firebase keeps the user across restarts.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Called by the Google and Facebook stand-ins when their screen issues a token for a user. */
    public static void acceptToken(String token, String providerUserId, String displayName, String email, String photoUrl) {
        String uid = UUID.nameUUIDFromBytes(providerUserId.getBytes()).toString().replace("-", "");
        issuedTokens.put(token, new FirebaseUser(uid, displayName, email, photoUrl));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = issuedTokens.get(credential.token);
        if (user == null) {
            // A plain Exception; Firebase fails with FirebaseAuthInvalidCredentialsException.
            return Task.forException(new Exception("The supplied " + credential.provider + " credential is invalid"));
        }
        currentUser = user;
        return Task.forResult(new AuthResult());
    }

    public void signOut() {
        currentUser = null;
    }
}
