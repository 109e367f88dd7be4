// Stand-in for Firebase auth (com.google.firebase.auth.FirebaseUser): a user built from a sign-in credential; the ID token is an unsigned JWT naming the user.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String displayName;
    private final String email;
    private final UserInfo provider;

    FirebaseUser(String uid, String displayName, String email, UserInfo provider) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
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

    /**
     * forceRefresh is ignored and no issue or expiry claims are set, whereas Firebase issues
     * signed tokens carrying them.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", uid);
        claims.addProperty("email", email);
        claims.addProperty("name", displayName);
        return Tasks.forResult(new GetTokenResult(part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + "."));
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
