// Stand-in for FirebaseUI auth (com.firebase.ui.auth.AuthUI): builds the intent of the email sign-in screen (KickoffActivity).
package com.firebase.ui.auth;

import android.content.Intent;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {
        private final Intent intent = new Intent(KickoffActivity.ACTION_SIGN_IN);

        public SignInIntentBuilder setTheme(int theme) {
            intent.putExtra(KickoffActivity.EXTRA_THEME, theme);
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            intent.putExtra(KickoffActivity.EXTRA_TOS, tosUrl).putExtra(KickoffActivity.EXTRA_PP, privacyPolicyUrl);
            return this;
        }

        public Intent build() {
            // The intent carries only the action here, unlike FirebaseUI, whose builder names
            // KickoffActivity explicitly.
            return new Intent(intent);
        }
    }
}
