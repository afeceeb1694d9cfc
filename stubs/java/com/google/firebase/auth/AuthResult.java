// Stand-in for Firebase Auth's AuthResult: the result of a successful sign-up or sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
