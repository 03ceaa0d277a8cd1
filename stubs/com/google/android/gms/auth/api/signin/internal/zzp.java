// Stand-in for Google Sign-In's internal account storage (zzp): keeps the signed-in account and
// its options for each application context.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.HashMap;
import java.util.Map;

public final class zzp {
    private static final Map<Context, zzp> STORES = new HashMap<>();
    GoogleSignInOptions options;
    GoogleSignInAccount account;

    public static synchronized zzp zzd(Context context) {
        Context key = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        zzp store = STORES.get(key);
        if (store == null) {
            store = new zzp();
            STORES.put(key, store);
        }
        return store;
    }

    public synchronized void zzc(GoogleSignInOptions options, GoogleSignInAccount account) {
        this.options = options;
        this.account = account;
    }
}
