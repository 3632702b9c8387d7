// Stand-in for Account Kit (com.facebook.accountkit): the token of a logged-in account.
package com.facebook.accountkit;

public class AccessToken {
}
