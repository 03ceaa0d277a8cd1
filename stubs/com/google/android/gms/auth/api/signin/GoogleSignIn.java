// Stand-in for Google Sign-In's GoogleSignIn: the sign-in step is an Intent that whoever plays the user answers.
//
// getClient(...).getSignInIntent() is an Intent with action ACTION_SIGN_IN. Its result Intent
// carries the account as string extras: "id", "email", "name" (display name), "idToken",
// "photoUrl". getSignedInAccountFromIntent gives a completed Task holding that account, or, when
// the result Intent is null or carries none of these extras, failing with ApiException status
// 12501 (sign-in cancelled).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** The status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    /** The account of the last successful sign-in in this process. */
    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !(data.hasExtra("id") || data.hasExtra("email") || data.hasExtra("name")
                || data.hasExtra("idToken") || data.hasExtra("photoUrl"))) {
            return new Task<>(null, new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String photoUrl = data.getStringExtra("photoUrl");
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("email"), data.getStringExtra("name"), data.getStringExtra("idToken"),
                photoUrl != null ? Uri.parse(photoUrl) : null);
        synchronized (GoogleSignIn.class) {
            lastSignedInAccount = account;
        }
        return new Task<>(account, null);
    }
}
