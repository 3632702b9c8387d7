// Stand-in for Account Kit (com.facebook.accountkit): the logged-in account.
package com.facebook.accountkit;

public class Account {

    private final PhoneNumber phoneNumber;

    Account(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
