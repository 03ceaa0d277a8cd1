// Stand-in for Google Sign-In's GoogleSignInClient: gives the Intent of the sign-in step (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /**
     * An Intent with action {@link GoogleSignIn#ACTION_SIGN_IN}. Whoever plays the user answers it
     * with a result Intent carrying the account's extras (see GoogleSignIn).
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
