// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzakz {

    public final Object lock = new Object();

    public int status;

    public final Registry registry = new Registry();

    public zzalq engine;

    public static Object zza(zzakz owner) {
        return owner.lock;
    }

    public static void zza(zzakz owner, int status) {
        owner.status = status;
    }

    public static Registry zzc(zzakz owner) {
        return owner.registry;
    }

    public static void zza(zzakz owner, zzalq engine) {
        owner.engine = engine;
    }

    public static final class Registry {

        public final List<zzakm> listeners = new ArrayList<>();

        public void zzg(zzakm listener) {
            listeners.add(listener);
        }
    }
}
