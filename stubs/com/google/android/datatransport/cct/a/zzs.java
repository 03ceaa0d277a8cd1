// Stand-in for datatransport-cct's log response value type (zzs): the wait time zzl holds.
package com.google.android.datatransport.cct.a;

public abstract class zzs {
    public abstract long zza();
}
