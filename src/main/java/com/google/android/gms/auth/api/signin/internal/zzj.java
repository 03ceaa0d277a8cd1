/*
 * Callback that receives an account and a status. A non-null account is first handed, with the
 * helper's zzbj value, to zzp.zzd for the helper's context. The helper is then always completed
 * with a GoogleSignInResult holding both, even when the account is null.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class zzj extends zzc {
    private final zzi zzbk;

    public zzj(zzi signInHelper) {
        this.zzbk = signInHelper;
    }

    @Override
    public final void zzc(GoogleSignInAccount googleSignInAccount, Status status) {
        if (googleSignInAccount != null) {
            zzp.zzd(this.zzbk.val$context).zzc(this.zzbk.zzbj, googleSignInAccount);
        }
        this.zzbk.setResult(new GoogleSignInResult(googleSignInAccount, status));
    }
}
