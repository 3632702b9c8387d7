// Stand-in for Dexter's PermissionDeniedResponse (com.karumi.dexter.listener).
package com.karumi.dexter.listener;

public class PermissionDeniedResponse {

    private final PermissionRequest request;

    public PermissionDeniedResponse(PermissionRequest request) {
        this.request = request;
    }

    public String getPermissionName() {
        return request.getName();
    }
}
