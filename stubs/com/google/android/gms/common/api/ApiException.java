// Stand-in for Play services (com.google.android.gms.common.api): a failed call with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /**
     * Takes a bare code and has no getStatusCode, unlike the real class.
     */
    public ApiException(int statusCode) {
        super("status " + statusCode);
    }
}
