/*
 * Runnable that, when run, hands its payload to the object that zzdje.zzc returns for the owner's
 * target field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdje;
import com.google.android.gms.internal.ads.zzvg;

public final class ConsumerDispatchTask implements Runnable {

    public final ConsumerDispatcher owner;
    public final zzvg payload;

    public ConsumerDispatchTask(ConsumerDispatcher owner, zzvg payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        zzdje.zzc(owner.target).zzc(payload);
    }
}
