// Stand-in for Dexter's PermissionGrantedResponse (com.karumi.dexter.listener).
package com.karumi.dexter.listener;

/**
 * Carries no permission name, unlike Dexter's.
 */
public class PermissionGrantedResponse {
}
