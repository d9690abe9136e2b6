// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.internal.ads;

public interface zzadx {

    String get(String key, String defaultValue);

    Long getLong(String key, long defaultValue);

    Double zza(String key, double defaultValue);

    Boolean zzf(String key, boolean defaultValue);
}
