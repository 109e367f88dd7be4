// Stand-in for Firebase auth (com.google.firebase.auth.AuthCredential): what a provider's sign-in gave.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String id;
    final String secret;

    AuthCredential(String provider, String id, String secret) {
        this.provider = provider;
        this.id = id;
        this.secret = secret;
    }

    public String getProvider() {
        return provider;
    }
}
