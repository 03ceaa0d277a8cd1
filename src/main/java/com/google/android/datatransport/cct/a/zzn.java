/*
 * Immutable value pairing an optional zzt.zzc with an optional zzt.zzb, printed as
 * NetworkConnectionInfo's networkType and mobileSubtype. It is built through the nested builder,
 * whose setters return the builder so calls can be chained before zza() creates the instance. Both
 * equality and hashing accept null in either field.
 */
package com.google.android.datatransport.cct.a;

import androidx.annotation.Nullable;

public final class zzn extends zzt {
    /**
     * Field zzb holds the zzt.zzb value returned by zzb(), while field zza holds the zzt.zzc value
     * returned by zzc().
     */
    @Nullable
    private final zzt.zzb zzb;
    @Nullable
    private final zzt.zzc zza;

    public static final class zza extends zzt.zza {
        private zzt.zzb zzb;
        private zzt.zzc zza;

        @Override
        public zzt.zza zza(@Nullable zzt.zzb mobileSubtype) {
            this.zzb = mobileSubtype;
            return this;
        }

        @Override
        public zzt.zza zza(@Nullable zzt.zzc networkType) {
            this.zza = networkType;
            return this;
        }

        @Override
        public zzt zza() {
            // The builder passes its fields in constructor order, network type first; any setter
            // not called leaves null, and the last argument is not read.
            return new zzn(this.zza, this.zzb, null);
        }
    }

    public zzn(@Nullable zzt.zzc networkType, @Nullable zzt.zzb mobileSubtype, zzm marker) {
        this.zza = networkType;
        this.zzb = mobileSubtype;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zzt)) {
            return false;
        }
        zzt.zzc networkType = this.zza;
        if (networkType == null ? ((zzn) obj).zza != null : !networkType.equals(((zzn) obj).zza)) {
            return false;
        }
        zzt.zzb mobileSubtype = this.zzb;
        zzt.zzb otherSubtype = ((zzn) obj).zzb;
        return mobileSubtype == null ? otherSubtype == null : mobileSubtype.equals(otherSubtype);
    }

    @Override
    public int hashCode() {
        zzt.zzc networkType = this.zza;
        // Null fields hash as 0, so with both null the result is 1000003 squared, which overflows
        // int and wraps to -721379959.
        int hashCode = ((networkType == null ? 0 : networkType.hashCode()) ^ 1000003) * 1000003;
        zzt.zzb mobileSubtype = this.zzb;
        return hashCode ^ (mobileSubtype != null ? mobileSubtype.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NetworkConnectionInfo{networkType=");
        builder.append(this.zza);
        builder.append(", mobileSubtype=");
        builder.append(this.zzb);
        builder.append("}");
        return builder.toString();
    }

    @Override
    @Nullable
    public zzt.zzb zzb() {
        return this.zzb;
    }

    @Override
    @Nullable
    public zzt.zzc zzc() {
        return this.zza;
    }
}
