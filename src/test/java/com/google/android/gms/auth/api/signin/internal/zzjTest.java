/*
 * Checks what happens when a sign-in result is delivered through zzj. The status and account
 * always reach the pending zzi's result, but the account and options are written to zzp's
 * per-context store only when an account is given.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zzjTest {
    @Test
    public void resultIsDeliveredAndOnlyARealAccountIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        zzi pending = new zzi(context, GoogleSignInOptions.DEFAULT_SIGN_IN);
        Status cancelled = new Status(12501);

        // A null account with the cancelled status still reaches the pending result, yet nothing
        // is stored.
        new zzj(pending).zzc(null, cancelled);
        assertSame(cancelled, pending.result.getStatus());
        assertNull(pending.result.getSignInAccount());
        assertNull(zzp.zzd(context).account);

        GoogleSignInAccount account = new GoogleSignInAccount("7", "a@example.com", "A", "token", null);
        // A status of 0 with a real account stores that account together with the options the
        // pending result was created with.
        new zzj(pending).zzc(account, new Status(0));
        assertSame(account, pending.result.getSignInAccount());
        assertSame(account, zzp.zzd(context).account);
        assertSame(GoogleSignInOptions.DEFAULT_SIGN_IN, zzp.zzd(context).options);
    }
}
