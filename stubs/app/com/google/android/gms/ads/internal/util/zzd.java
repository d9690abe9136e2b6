// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public final class zzd {

    public static void zzeb(String message) {
        Log.d("Ads", message);
    }
}
