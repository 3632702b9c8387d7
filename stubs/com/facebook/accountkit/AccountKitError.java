// Stand-in for Account Kit (com.facebook.accountkit): an error and its type's message.
package com.facebook.accountkit;

public class AccountKitError {

    public static class Type {

        private final String message;

        public Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
