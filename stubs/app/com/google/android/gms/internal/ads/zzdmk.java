// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.internal.ads;

public class zzdmk {

    /** The value zza reports; null while there is none. */
    public Object value;

    public static Object zza(zzdmk owner) {
        return owner.value;
    }
}
