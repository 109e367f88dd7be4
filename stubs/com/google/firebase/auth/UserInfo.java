// Stand-in for Firebase auth (com.google.firebase.auth.UserInfo): one provider's view of a user.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();
}
