/*
 * Holds a present value: it wraps one object, compares and hashes by that object, reports presence
 * as true through zzb, and prints as Optional.of(value).
 */
package com.google.android.gms.internal.auth;

import unnamed.DialogStyler;

final class zzdi extends zzdh {
    private final Object zza;

    public zzdi(Object obj) {
        this.zza = obj;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof zzdi) {
            return this.zza.equals(((zzdi) obj).zza);
        }
        return false;
    }

    public final int hashCode() {
        // A fixed nonzero offset is added, so the hash never equals the wrapped object's own hash.
        return this.zza.hashCode() + 1502476572;
    }

    public final String toString() {
        return DialogStyler.concat(new StringBuilder("Optional.of("), this.zza, ")");
    }

    @Override // com.google.android.gms.internal.auth.zzdh
    public final Object zza() {
        return this.zza;
    }

    @Override // com.google.android.gms.internal.auth.zzdh
    public final boolean zzb() {
        return true;
    }
}
