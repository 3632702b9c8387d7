// Stand-in for Dexter's PermissionToken (com.karumi.dexter); the project only names the type.
package com.karumi.dexter;

/**
 * Has no continue or cancel methods, unlike Dexter's.
 */
public interface PermissionToken {
}
