// Stand-in for datatransport-cct's zzm: the marker type of zzn's constructor.
package com.google.android.datatransport.cct.a;

public final class zzm {
}
