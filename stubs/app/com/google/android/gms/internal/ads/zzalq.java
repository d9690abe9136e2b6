// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.internal.ads;

public class zzalq {

    public int status;

    public zzakm listener;

    public int getStatus() {
        return status;
    }

    public void zzl(zzakm listener) {
        this.listener = listener;
    }
}
