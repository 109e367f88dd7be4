// Stand-in for Firebase auth (com.google.firebase.auth.FirebaseUser): a user built from a sign-in credential; the ID token is derived from the uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String displayName;
    private final UserInfo provider;

    FirebaseUser(String uid, String displayName, UserInfo provider) {
        this.uid = uid;
        this.displayName = displayName;
        this.provider = provider;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(provider);
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("firebase." + uid));
    }
}
