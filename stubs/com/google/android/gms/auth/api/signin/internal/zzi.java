// Stand-in for Google Sign-In's internal pending sign-in (zzi): the context and options of one
// sign-in, and the result delivered to it.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class zzi {
    public final Context val$context;
    public final GoogleSignInOptions zzbj;
    GoogleSignInResult result;

    public zzi(Context context, GoogleSignInOptions options) {
        this.val$context = context;
        this.zzbj = options;
    }

    public void setResult(GoogleSignInResult result) {
        this.result = result;
    }
}
