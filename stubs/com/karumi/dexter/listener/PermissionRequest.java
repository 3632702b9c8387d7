// Stand-in for Dexter's PermissionRequest (com.karumi.dexter.listener); the project only names the type.
package com.karumi.dexter.listener;

/**
 * No getName here, unlike Dexter's.
 */
public class PermissionRequest {
}
