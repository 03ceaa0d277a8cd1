// Stand-in for Facebook AccountKit: initialising does nothing (the app's SMS login is its own screen).
package com.facebook.accountkit;

import android.content.Context;

public final class AccountKit {

    private AccountKit() {
    }

    public static void initialize(Context context) {
    }
}
