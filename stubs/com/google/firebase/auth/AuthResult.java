// Stand-in for Firebase Auth (com.google.firebase.auth): the outcome of a sign-in.
package com.google.firebase.auth;

/**
 * An empty class, unlike Firebase's AuthResult with getUser.
 */
public class AuthResult {
}
