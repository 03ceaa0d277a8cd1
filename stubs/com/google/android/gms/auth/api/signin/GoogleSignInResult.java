// Stand-in for Google Sign-In's GoogleSignInResult: an account (or none) with its status.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount signInAccount;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount signInAccount, Status status) {
        this.signInAccount = signInAccount;
        this.status = status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }

    public Status getStatus() {
        return status;
    }
}
