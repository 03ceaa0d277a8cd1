// Stand-in for Google Sign-In's internal callback base (zzc) that zzj extends.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class zzc {
    public abstract void zzc(GoogleSignInAccount googleSignInAccount, Status status);
}
