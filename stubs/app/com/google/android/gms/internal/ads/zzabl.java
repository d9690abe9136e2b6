// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

public class zzabl {

    public final SharedPreferences prefs;

    public zzabl(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharedPreferences zza(zzabl owner) {
        return owner.prefs;
    }
}
