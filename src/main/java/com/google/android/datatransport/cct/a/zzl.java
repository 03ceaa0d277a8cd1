/*
 * Immutable value holding one long, returned by zza() and printed as LogResponse's
 * nextRequestWaitMillis; it equals any zzs whose zza() returns the same number.
 */
package com.google.android.datatransport.cct.a;

public final class zzl extends zzs {
    private final long zza;

    public zzl(long nextRequestWaitMillis) {
        this.zza = nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zzs)) {
            return false;
        }
        return this.zza == ((zzs) obj).zza();
    }

    @Override
    public int hashCode() {
        long value = this.zza;
        // Folds the high and low 32 bits like Long.hashCode, then XORs with 1000003; for 5 that
        // gives 1000006.
        return 1000003 ^ ((int) (value ^ (value >>> 32)));
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.zza + "}";
    }

    @Override
    public long zza() {
        return this.zza;
    }
}
