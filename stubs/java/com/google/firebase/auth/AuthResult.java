// Stand-in for Firebase Auth's sign-in result (not Google's SDK).
package com.google.firebase.auth;

public class AuthResult {
}
