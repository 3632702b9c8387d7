/*
 * Drives Google, Facebook, Firebase and AccountKit sign-in through AppActivity's static calls.
 * Before each test, signedOut clears the FirebaseAuth and AccountKit sessions. answer plays the
 * user on the sign-in screen that was started, checking its request code and sending back a
 * result. The test then reads toasts, dialogs and the last script call. A successful sign-in
 * reaches the game as onLoginBindToken with the account type and id.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.login.LoginManager;
import com.game.fun.mergetoys.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
        AccountKit.logOut();
    }

    /** Plays the user on the screen started last: checks its request code and answers it. */
    private void answer(int requestCode, int resultCode, Intent data) {
        // Takes the next screen started for a result; if none was started, the field access fails
        // with a NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle(1000);
    }

    private String last() {
        // Returns null when nothing has been sent, so a check on last also catches the case where
        // no call reached the script.
        return script().isEmpty() ? null : script().get(script().size() - 1);
    }

    private void googleSignIn() {
        AppActivity.googleLogin();
        // Google sign-in is expected under request code 2, and the signed-in account's id is what
        // gets bound.
        answer(2, Activity.RESULT_OK, GoogleSignIn.answerAccount("g-42", "ann@example.com", "Ann", "https://example.com/ann.png"));
    }

    @Test
    public void googleBindsTheAccountOrFailsWithAToast() {
        // Cancel and error both toast sign_in_fail and close the loading dialog, and neither sends
        // anything to the script.
        for (Intent failure : new Intent[]{GoogleSignIn.answerCancel(), GoogleSignIn.answerError(7)}) {
            AppActivity.googleLogin();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            answer(2, Activity.RESULT_CANCELED, failure);
            assertEquals(activity.getString(R.string.sign_in_fail), ShadowToast.getTextOfLatestToast());
            assertFalse(loading.isShowing());
        }
        assertTrue(script().isEmpty());

        googleSignIn();
        assertEquals("cc.PlatformOS.onLoginBindToken('{\"type\":\"google\",\"id\":\"g-42\"}');", last());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void facebookBindsTheUserCancelIsSilentErrorToasts() {
        AppActivity.facebookLogin();
        answer(LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, LoginManager.answerCancel());
        // A Facebook cancel shows no toast at all, unlike an error, which toasts sign_in_fail.
        assertEquals(0, ShadowToast.shownToastCount());

        AppActivity.facebookLogin();
        answer(LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, LoginManager.answerError("denied"));
        assertEquals(activity.getString(R.string.sign_in_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(script().isEmpty());

        AppActivity.facebookLogin();
        answer(LoginManager.REQUEST_CODE, Activity.RESULT_OK, LoginManager.answerToken("fb-7", "Bob", "bob@example.com"));
        assertEquals("cc.PlatformOS.onLoginBindToken('{\"type\":\"facebook\",\"id\":\"fb-7\"}');", last());
        // A successful Facebook sign-in also stores its id under FACEBOOK_UID.
        assertEquals("fb-7", CommonUtil.getString(activity, "FACEBOOK_UID", null));
    }

    @Test
    public void firebaseSessionGivesTheProfileUntilSignOut() {
        // A Google sign-in also opens a Firebase session, whose profile is sent back as nick,
        // email and icon.
        googleSignIn();
        assertTrue(AppActivity.firebaseIsLogin());
        AppActivity.getFirebaseUserInfo();
        idle(1000);
        assertEquals("cc.PlatformOS.updatePersonInfo('{\"nick\":\"Ann\",\"email\":\"ann@example.com\","
                + "\"icon\":\"https://example.com/ann.png\"}');", last());

        AppActivity.firebaseSignOut();
        idle(1000);
        assertFalse(AppActivity.firebaseIsLogin());
    }

    @Test
    public void accountKitAsksForTheNumberThenAnswersFromTheAccount() {
        // Whether RECEIVE_SMS is granted or denied, an empty number starts the screen under
        // request code 3. A cancel toasts login_cancelled, and an error toasts the error's own
        // message.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        AppActivity.accountKitTokenCheck("");
        idle(1000);
        answer(3, Activity.RESULT_CANCELED, AccountKitActivity.answerCancel());
        assertEquals(activity.getString(R.string.login_cancelled), ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECEIVE_SMS);
        AppActivity.accountKitTokenCheck("");
        idle(1000);
        answer(3, Activity.RESULT_CANCELED, AccountKitActivity.answerError("No network"));
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertTrue(script().isEmpty());

        AppActivity.accountKitTokenCheck("");
        idle(1000);
        answer(3, Activity.RESULT_OK, AccountKitActivity.answerNumber("+15550100"));
        assertEquals("cc.PlatformOS.onAccountKitMobile(\"+15550100\");", last());

        // A given number is sent back as it is. The literal "null" sends the number from the
        // earlier successful sign-in. The final check shows that neither call started a screen.
        AppActivity.accountKitTokenCheck("+15550199");
        idle(1000);
        assertEquals("cc.PlatformOS.onAccountKitMobile(\"+15550199\");", last());
        AppActivity.accountKitTokenCheck("null");
        idle(1000);
        assertEquals("cc.PlatformOS.onAccountKitMobile(\"+15550100\");", last());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
