/*
 * Memoizes a supplier: the first zza call runs the delegate once under a lock and caches its
 * result, and later calls return the cache without locking.
 */
package com.google.android.gms.internal.auth;

import unnamed.DialogStyler;

final class zzdl implements zzdj {
    volatile zzdj zza;
    volatile boolean zzb;
    Object zzc;

    public zzdl(zzdj zzdj) {
        zzdj.getClass();
        this.zza = zzdj;
    }

    public final String toString() {
        Object obj = this.zza;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        if (obj == null) {
            obj = DialogStyler.concat(new StringBuilder("<supplier that returned "), this.zzc, ">");
        }
        return DialogStyler.concat(sb, obj, ")");
    }

    @Override // com.google.android.gms.internal.auth.zzdj
    public final Object zza() {
        // Double-checked: zzc is written before the volatile zzb, so a thread that reads zzb as
        // true also sees zzc.
        if (!this.zzb) {
            synchronized (this) {
                if (!this.zzb) {
                    zzdj zzdj = this.zza;
                    zzdj.getClass();
                    Object result = zzdj.zza();
                    this.zzc = result;
                    this.zzb = true;
                    // Dropping the delegate releases it, and toString then shows the cached result
                    // instead.
                    this.zza = null;
                    return result;
                }
            }
        }
        return this.zzc;
    }
}
