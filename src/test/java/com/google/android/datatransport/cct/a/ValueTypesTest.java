/*
 * Pins down the equality, hash codes and toString of two value types. One holds a wait time in
 * milliseconds; the other holds two nullable enum values and a third argument left null.
 */
package com.google.android.datatransport.cct.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ValueTypesTest {
    @Test
    public void logResponseComparesHashesAndPrintsItsWaitTime() {
        zzl response = new zzl(1500L);
        assertEquals(response, new zzl(1500L));
        assertNotEquals(response, new zzl(1501L));
        // The hash is 1000003 XOR the wait time, so a wait of 0 leaves 1000003 unchanged and 1500
        // and 1501 hash apart.
        assertEquals(1000003 ^ 1500, response.hashCode());
        assertEquals(1000003, new zzl(0L).hashCode());
        assertEquals("LogResponse{nextRequestWaitMillis=1500}", response.toString());
    }

    @Test
    public void networkInfoTreatsNullAsAValueOfItsOwn() {
        zzt wifi = new zzn.zza().zza(zzt.zzc.WIFI).zza(zzt.zzb.LTE).zza();
        // The builder that sets only WIFI and LTE leaves its third value null, so it equals the
        // constructor form given null.
        assertEquals(wifi, new zzn(zzt.zzc.WIFI, zzt.zzb.LTE, null));
        assertEquals(wifi.hashCode(), new zzn(zzt.zzc.WIFI, zzt.zzb.LTE, null).hashCode());
        assertNotEquals(wifi, new zzn(null, zzt.zzb.LTE, null));
        assertNotEquals(new zzn(null, null, null), wifi);
        assertEquals(new zzn(null, null, null), new zzn(null, null, null));
        // Null fields hash as zero, leaving 1000003 squared, which wraps in int arithmetic on both
        // sides alike.
        assertEquals(1000003 * 1000003, new zzn(null, null, null).hashCode());
        assertEquals("NetworkConnectionInfo{networkType=WIFI, mobileSubtype=LTE}", wifi.toString());
        assertEquals("NetworkConnectionInfo{networkType=null, mobileSubtype=null}", new zzn(null, null, null).toString());
    }
}
