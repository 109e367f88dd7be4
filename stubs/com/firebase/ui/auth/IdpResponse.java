// Stand-in for FirebaseUI auth (com.firebase.ui.auth.IdpResponse): the sign-in screen's answer; null when the user backed out.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    static final String EXTRA_EMAIL = "com.firebase.ui.auth.EMAIL";
    static final String EXTRA_ERROR = "com.firebase.ui.auth.ERROR";
    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null || !(data.hasExtra(EXTRA_EMAIL) || data.hasExtra(EXTRA_ERROR))) {
            return null;
        }
        String message = data.getStringExtra(EXTRA_ERROR);
        // Every error here gets code 0, whatever caused it, while the library keeps the real error
        // code.
        return new IdpResponse(message == null ? null : new FirebaseUiException(0, message));
    }

    public FirebaseUiException getError() {
        return error;
    }
}
