package unnamed;

import com.google.android.gms.internal.ads.zzdje;

/**
 * Owns the target that ConsumerDispatchTask hands its payload to.
 */
public final class ConsumerDispatcher {

    public final zzdje target;

    public ConsumerDispatcher(zzdje target) {
        this.target = target;
    }
}
