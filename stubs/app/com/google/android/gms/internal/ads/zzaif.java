// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface zzaif {

    void zza(Object target, Map<String, String> params);
}
