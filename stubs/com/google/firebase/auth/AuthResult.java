// Stand-in for Firebase auth (com.google.firebase.auth.AuthResult): result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
