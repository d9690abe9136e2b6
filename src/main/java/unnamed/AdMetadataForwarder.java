/*
 * Relays an ad-metadata-changed callback to a delegate, but only when zzdmk.zza returns a non-null
 * value for the owner. A RemoteException from the delegate is logged with a fixed message and is
 * not rethrown.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.internal.ads.zzazk;
import com.google.android.gms.internal.ads.zzdmk;
import com.google.android.gms.internal.ads.zzyr;

/**
 * Forwards ad metadata changes to the delegate while the owner reports a non-null value.
 */
public final class AdMetadataForwarder extends AdMetadataListener {

    public final zzdmk owner;
    public final zzyr delegate;

    public AdMetadataForwarder(zzdmk owner, zzyr delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onAdMetadataChanged() {

        if (zzdmk.zza(owner) != null) {
            try {
                delegate.onAdMetadataChanged();
            } catch (RemoteException e) {
                // The exception is swallowed after logging, so the callback always returns
                // normally.
                zzazk.zze("#007 Could not call remote method.", e);
            }
        }
    }
}
