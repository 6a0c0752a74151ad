/*
 * Looks up a string in a two-level table: the outer map is keyed by the URI's string form and the
 * inner map by str3's string value; a null or unknown URI yields null.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

import androidx.collection.SimpleArrayMap;

public final class zzci {
    private final SimpleArrayMap zza;

    public zzci(SimpleArrayMap table) {
        this.zza = table;
    }

    public final String zza(Uri uri, String str, String str2, String str3) {
        if (uri != null) {
            SimpleArrayMap map = (SimpleArrayMap) this.zza.get(uri.toString());
            if (map == null) {
                return null;
            }
            return (String) map.get("".concat(String.valueOf(str3)));
        }
        return null;
    }
}
