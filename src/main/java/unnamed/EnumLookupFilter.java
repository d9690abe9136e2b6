/*
 * Singleton check that accepts a number only when zzdua.zza.zzei maps it to a non-null value.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzeli;

public final class EnumLookupFilter implements zzeli{

    public static final zzeli INSTANCE = new EnumLookupFilter();

    @Override
    public final boolean zzi(int number) {
        return zzdua.zza.zzei(number) != null;
    }
}
