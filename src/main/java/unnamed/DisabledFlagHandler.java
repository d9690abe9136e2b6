/*
 * Reads the "disabled" string parameter and calls zzaz on the target with its inverse; a missing
 * value or any value other than "true" yields true.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaif;
import com.google.android.gms.internal.ads.zzbeb;

import java.util.Map;

public final class DisabledFlagHandler implements zzaif {

    @Override
    public final void zza(Object target, Map params) {
        zzbeb adWebView = (zzbeb) target;
        boolean isDisabled = Boolean.parseBoolean((String) params.get("disabled"));
        adWebView.zzaz(!isDisabled);
    }
}
