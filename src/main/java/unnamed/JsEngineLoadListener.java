/*
 * Callback run when the JS engine reports that it has loaded. Under the lock object from
 * zzakz.zza(owner) it checks the engine status; only if the status is neither -1 nor 1 does it
 * reset owner state, move the listener from the owner's holder to the engine, and record the
 * engine on the owner.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zzd;
import com.google.android.gms.internal.ads.zzaif;
import com.google.android.gms.internal.ads.zzakm;
import com.google.android.gms.internal.ads.zzakz;
import com.google.android.gms.internal.ads.zzalq;
import com.google.android.gms.internal.ads.zzalx;

import java.util.Map;

public final class JsEngineLoadListener implements zzaif {

    public final zzakz owner;
    public final zzalq jsEngine;
    public final zzakm engineListener;

    public JsEngineLoadListener(zzakz owner, zzalq jsEngine, zzakm engineListener) {
        this.owner = owner;
        this.jsEngine = jsEngine;
        this.engineListener = engineListener;
    }

    @Override
    public final void zza(Object target, Map data) {
        zzalx zzalx = (zzalx) target;
        // Locking on the owner's shared object keeps the status check and the following updates
        // atomic with respect to other code that uses the same lock.
        synchronized (zzakz.zza(owner)) {
            if (jsEngine.getStatus() != -1 && jsEngine.getStatus() != 1) {
                zzakz.zza(owner, 0);
                zzakz.zzc(owner).zzg(engineListener);
                jsEngine.zzl(engineListener);
                zzakz.zza(owner, jsEngine);
                zzd.zzeb("Successfully loaded JS Engine.");
            }
        }
    }
}
