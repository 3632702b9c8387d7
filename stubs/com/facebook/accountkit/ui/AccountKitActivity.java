// Stand-in for Account Kit (com.facebook.accountkit.ui): the phone login screen, started for a
// result; the answer* methods build the result data a user's answer produces (tests and the start
// play the user with them).
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        TOKEN
    }

    /** The user confirmed this number (RESULT_OK): it is logged in to AccountKit, as the real screen does. */
    public static Intent answerNumber(String phoneNumber) {
        AccountKit.logIn(phoneNumber);
        return answer(new AccountKitLoginResult(null, false));
    }

    /** The user backed out (RESULT_CANCELED). */
    public static Intent answerCancel() {
        return answer(new AccountKitLoginResult(null, true));
    }

    /** The login failed with this message. */
    public static Intent answerError(String message) {
        return answer(new AccountKitLoginResult(new AccountKitError(new AccountKitError.Type(message)), false));
    }

    private static Intent answer(AccountKitLoginResult result) {
        return new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result);
    }
}
