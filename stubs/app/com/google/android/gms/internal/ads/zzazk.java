// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzazk {

    public static void zze(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
