/*
 * Keeps a class-wide map of instances that is reached only under the zzdd class lock. zza checks
 * the map before doing any setup. zzc is static synchronized, so it takes the same lock while it
 * walks and clears the map.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import java.util.Iterator;
import java.util.Map;

import unnamed.CompactMap;

public final class zzdd implements zzcl {
    private static final Map zza = new CompactMap();
    private SharedPreferences zzb;
    private SharedPreferences.OnSharedPreferenceChangeListener zzc;

    public static zzdd zza(Context context, String str, Runnable runnable) {
        if (zzcc.zzb()) {
            throw null;
        }
        synchronized (zzdd.class) {
            zzdd zzdd = (zzdd) zza.get(null);
            if (zzdd != null) {
                return zzdd;
            }
            // Disk reads are allowed only around setup; the finally block restores the previous
            // thread policy on every exit, including a throw.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                throw null;
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
        }
    }

    public static synchronized void zzc() {
        Map map = zza;
        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            SharedPreferences sharedPreferences = ((zzdd) iterator.next()).zzb;
            throw null;
        }
        map.clear();
    }

    @Override // com.google.android.gms.internal.auth.zzcl
    public final Object zzb(String str) {
        throw null;
    }
}
