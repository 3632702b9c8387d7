// Stand-in for Account Kit (com.facebook.accountkit): a verified phone number; toString is the number.
package com.facebook.accountkit;

public class PhoneNumber {

    private final String number;

    PhoneNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return number;
    }
}
