// Stand-in for Facebook Login (com.facebook.login): the login screen is an intent started for a
// result with REQUEST_CODE; the answer* methods build the result data a user's answer produces
// (tests and the start play the user with them), and the registered callback gets it on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 0xface;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra("access_token");
            String error = data == null ? null : data.getStringExtra("error");
            Runnable answer;
            if (error != null) {
                answer = () -> callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK && token != null) {
                AccessToken accessToken = new AccessToken(token, data.getStringExtra("user_id"));
                answer = () -> callback.onSuccess(new LoginResult(accessToken));
            } else {
                answer = callback::onCancel;
            }
            new Handler(Looper.getMainLooper()).post(answer);
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(activity.getPackageName())
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The user logged in with this profile (RESULT_OK); Facebook issues a token Firebase accepts. */
    public static Intent answerToken(String userId, String name, String email) {
        String token = "facebook-" + UUID.randomUUID();
        FirebaseAuth.acceptToken(token, "facebook:" + userId, name, email, "https://graph.facebook.com/" + userId + "/picture");
        return new Intent().putExtra("access_token", token).putExtra("user_id", userId);
    }

    /** The user backed out (RESULT_CANCELED); null data reads the same. */
    public static Intent answerCancel() {
        return new Intent();
    }

    /** The login failed with this message. */
    public static Intent answerError(String message) {
        return new Intent().putExtra("error", message);
    }
}
