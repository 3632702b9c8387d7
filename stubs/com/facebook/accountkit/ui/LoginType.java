// Stand-in for Account Kit (com.facebook.accountkit.ui): how the user logs in.
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
