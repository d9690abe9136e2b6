// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.internal.ads;

public class zzdje {

    /** Gives the consumer of the owner, here the owner itself. */
    public static zzdje zzc(zzdje owner) {
        return owner;
    }

    public void zzc(zzvg payload) {
    }
}
