// Stand-in for Google Sign-In's GoogleSignInAccount: the account the sign-in step hands back.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final String idToken;
    private final Uri photoUrl;

    /**
     * Public only in this stub; Play services gives GoogleSignInAccount no public constructor.
     */
    public GoogleSignInAccount(String id, String email, String displayName, String idToken, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
