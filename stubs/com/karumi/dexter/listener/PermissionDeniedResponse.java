// Stand-in for Dexter's PermissionDeniedResponse (com.karumi.dexter.listener).
package com.karumi.dexter.listener;

/**
 * Carries no permission name or permanent flag, unlike Dexter's.
 */
public class PermissionDeniedResponse {
}
