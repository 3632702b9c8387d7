/*
 * Signs the user in with Google or Facebook, swaps the result for a Firebase credential, and
 * reports the linked account id to the JavaScript game layer. init must run first, because it
 * creates the Firebase and Google clients and registers the Facebook callback. The host activity
 * must forward onActivityResult: request code 2 goes to the Google path, and every other code goes
 * to the Facebook callback manager. Each path ends in notifyBindToken on success or in
 * showSignInError on failure, and both close the shared loading dialog.
 */
package app.promotion;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.game.fun.mergetoys.R;
import com.game.fun.mergetoys.model.BindToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Arrays;

import app.ads.AppConfig;
import app.support.DeviceUtils;
import app.support.DialogUtils;
import app.support.LogUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Cocos2dxJavascriptJavaBridgeWrapper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LoginManager {
    private AppActivity activity;
    /**
     * Created with the object. Facebook login results only reach the callback registered in init
     * when onActivityResult passes them through this manager.
     */
    private CallbackManager facebookCallbackManager = CallbackManager.Factory.create();
    private String loginType = "Google";

    private FirebaseAuth firebaseAuth = null;
    private GoogleSignInClient googleSignInClient = null;
    private Dialog loadingDialog = null;

    /**
     * firebaseAuth and googleSignInClient stay null until this runs. Requesting the ID token here
     * is what lets handleGoogleAccount turn the account into a Firebase credential.
     */
    public void init(final AppActivity appActivity) {
        this.activity = appActivity;

        firebaseAuth = FirebaseAuth.getInstance();
        googleSignInClient = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppConfig.googleClientId).requestEmail().build());

        // onCancel does nothing here, and that leaves no dialog open, because the Facebook path
        // only shows its loading dialog once a token arrives.
        com.facebook.login.LoginManager.getInstance().registerCallback(this.facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                try {
                    // Any exception during the token exchange becomes the same sign-in failure
                    // toast.
                    LoginManager.this.handleFacebookAccessToken(loginResult.getAccessToken());
                } catch (Exception e) {
                    LoginManager.this.showSignInError(appActivity.getString(R.string.sign_in_fail));
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                LoginManager.this.showSignInError(appActivity.getString(R.string.sign_in_fail));
            }
        });
    }

    public void loginWithFacebook() {
        this.loginType = "FB";
        // The result comes back through onActivityResult and facebookCallbackManager, then into
        // the callback registered in init.
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList("public_profile", "email"));
    }

    public void googleLogin() {
        this.loginType = "Google";
        // The dialog stays up until notifyBindToken or showSignInError closes it.
        this.loadingDialog = DialogUtils.showLoading(this.activity);

        // request code 2 marks the Google sign-in result in onActivityResult
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Must match the check in onActivityResult.
        activity.startActivityForResult(signInIntent, 2);
    }

    /**
     * Skips the dismiss when the activity is finishing or destroyed, so a dialog whose window is
     * going away is not touched. isDestroyed is only checked from API 17 up.
     */
    private void dismissLoadingDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing())
                return;
        } else {
            if (activity.isFinishing())
                return;
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs the same lifecycle check again before delegating. This is the public way to close the
     * dialog, for example from the host activity.
     */
    public void dismissLoadingDialogSafely() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing())
                return;
        } else {
            if (activity.isFinishing())
                return;
        }
        dismissLoadingDialog();
    }

    private void handleFacebookAccessToken(final AccessToken accessToken) {
        LogUtils.v("handleFacebookAccessToken:" + accessToken);

        // Shown here instead of in loginWithFacebook, so the dialog covers only the Firebase
        // exchange.
        this.loadingDialog = DialogUtils.showLoading(this.activity);
        AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
        // The Facebook user id is saved before Firebase answers, so it is stored even when the
        // Firebase sign-in then fails.
        DeviceUtils.putStringPref(this.activity, "FACEBOOK_UID", accessToken.getUserId());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Type 3 maps to "facebook" in notifyBindToken.
                            LoginManager.this.notifyBindToken(3, accessToken.getUserId());
                        } else {
                            LoginManager.this.showSignInError(activity.getString(R.string.sign_in_fail));
                        }
                    }
                });
    }

    private void handleGoogleAccount(final GoogleSignInAccount account) {
        // Only the ID token is passed, and the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        if (credential != null) {
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        // Type 2 maps to "google". The id sent is the Google account id, not the
                        // Firebase uid.
                        LoginManager.this.notifyBindToken(2, account.getId());
                    } else {
                        LoginManager.this.showSignInError(activity.getString(R.string.sign_in_fail));
                    }
                }
            });
        } else {
            showSignInError(activity.getString(R.string.sign_in_fail));
        }
    }

    /**
     * Returns without a toast when the activity is finishing or destroyed. Otherwise it closes the
     * loading dialog before showing the message.
     */
    private void showSignInError(String errorInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing())
                return;
        } else {
            if (activity.isFinishing())
                return;
        }

        dismissLoadingDialog();
        Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only codes 2 and 3 give a type. Any other code leaves type empty, so nothing is sent and the
     * loading dialog is not dismissed here.
     */
    private void notifyBindToken(int loginType, final String id) {
        String type = "";
        switch (loginType) {
            case 2:
                type = "google";
                break;
            case 3:
                type = "facebook";
                break;
        }

        if (!TextUtils.isEmpty(type)) {
            final BindToken bindToken = new BindToken();
            bindToken.setType(type);
            bindToken.setId(id);

            // Closes the dialog on the calling thread before handing the message to the GL thread.
            dismissLoadingDialogSafely();
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the Cocos GL thread, where the JavaScript engine is driven. The
                    // token's string form is placed inside a single-quoted JavaScript string
                    // literal.
                    Cocos2dxJavascriptJavaBridgeWrapper.evalString("cc.PlatformOS.onLoginBindToken('" + bindToken.toString() + "');");
                }
            });
        }
    }

    /**
     * Logs any current Firebase user, then signs out. Each start of the host activity therefore
     * begins with no Firebase session. Before init, firebaseAuth is null and nothing happens.
     */
    public void onStart() {
        if (null != firebaseAuth) {
            FirebaseUser currentUser = firebaseAuth.getCurrentUser();
            if (null != currentUser) {
                LogUtils.log("LoginActivity", " emal: " + currentUser.getEmail() + " photoUrl: "
                        + currentUser.getPhotoUrl() + " uid: " + currentUser.getUid() + " providerId: "
                        + currentUser.getProviderId());
            }

            firebaseAuth.signOut();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // getResult throws ApiException when the Google sign-in failed or was cancelled, and the
        // catch turns that into the failure toast.
        if (requestCode == 2) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                handleGoogleAccount(task.getResult(ApiException.class));
            } catch (Exception e) {
                showSignInError(activity.getString(R.string.sign_in_fail));
            }
        } else {
            // Every non-Google request code is handed to Facebook's callback manager.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
