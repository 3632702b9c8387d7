// Stand-in for Account Kit (com.facebook.accountkit): holds the account the Account Kit screen
// logged in; getCurrentAccount answers on the main looper.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public class AccountKit {

    private static AccessToken currentAccessToken;
    private static Account currentAccount;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final Account account = currentAccount;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                callback.onSuccess(account);
            } else {
                callback.onError(new AccountKitError(new AccountKitError.Type("No access token")));
            }
        });
    }

    /** What the Account Kit screen does once the user has confirmed this number. */
    public static void logIn(String phoneNumber) {
        currentAccessToken = new AccessToken();
        currentAccount = new Account(new PhoneNumber(phoneNumber));
    }

    public static void logOut() {
        currentAccessToken = null;
        currentAccount = null;
    }
}
