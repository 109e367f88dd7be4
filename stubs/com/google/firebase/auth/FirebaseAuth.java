// Stand-in for Firebase auth (com.google.firebase.auth.FirebaseAuth): signs in with a user built from the credential, kept in memory.
package com.google.firebase.auth;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The user is built locally with no server: the uid is a hash of provider and account, any
     * password is accepted, and the returned task is already complete.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String providerUid = credential.id;
        String name = null;
        if ("facebook.com".equals(credential.provider)) {
            // The Facebook SDK knows whose token this is; otherwise the token itself identifies the user.
            AccessToken current = AccessToken.getCurrentAccessToken();
            providerUid = current != null && current.getToken().equals(credential.secret)
                    ? current.getUserId() : uuid(credential.secret);
            Profile profile = Profile.getCurrentProfile();
            name = profile != null ? profile.getName() : null;
        } else if (providerUid != null && providerUid.contains("@")) {
            name = providerUid.substring(0, providerUid.indexOf('@'));
        }
        if (providerUid == null || providerUid.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("empty credential"));
        }
        String displayName = name;
        String pid = providerUid;
        UserInfo info = new UserInfo() {
            public String getUid() {
                return pid;
            }

            public String getProviderId() {
                return credential.provider;
            }

            public String getDisplayName() {
                return displayName;
            }
        };
        FirebaseUser user = new FirebaseUser(uuid(credential.provider + ":" + providerUid.toLowerCase()), name,
                "password".equals(credential.provider) ? providerUid : null, info);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }

    private static String uuid(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").substring(0, 28);
    }
}
