// Stand-in for datatransport-cct's network connection info type (zzt) that zzn implements.
package com.google.android.datatransport.cct.a;

public abstract class zzt {
    /** Mobile subtype. */
    public enum zzb {
        UNKNOWN_MOBILE_SUBTYPE, GPRS, EDGE, UMTS, LTE
    }

    /** Network type. */
    public enum zzc {
        MOBILE, WIFI, ETHERNET, NONE
    }

    /** Builder. */
    public static abstract class zza {
        public abstract zza zza(zzb mobileSubtype);

        public abstract zza zza(zzc networkType);

        public abstract zzt zza();
    }

    public abstract zzb zzb();

    public abstract zzc zzc();
}
