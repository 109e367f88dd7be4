// Stand-in for Firebase auth (com.google.firebase.auth.EmailAuthProvider): a credential from an email address (used by the FirebaseUI stand-in).
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential("password", email, password);
    }
}
