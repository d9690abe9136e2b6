/*
 * Reads typed values by key from the store that zzabl.zza returns for the wrapped object, each
 * with a caller-supplied default.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzabl;
import com.google.android.gms.internal.ads.zzadx;

public final class ConfigValueReader implements zzadx {

    public final zzabl prefs;

    public ConfigValueReader(zzabl prefs) {
        this.prefs = prefs;
    }

    @Override
    public final String get(String key, String defaultValue) {
        return zzabl.zza(prefs).getString(key, defaultValue);
    }

    @Override
    public final Long getLong(String key, long defaultValue) {
        try {
            return zzabl.zza(prefs).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return (long) zzabl.zza(prefs).getInt(key, (int) defaultValue);
        }
    }

    @Override
    public final Double zza(String key, double defaultValue) {
        // Doubles pass through float, so precision beyond float is lost; e.g. a default of 0.1
        // comes back as 0.10000000149011612.
        return (double) zzabl.zza(prefs).getFloat(key, (float) defaultValue);
    }

    @Override
    public final Boolean zzf(String key, boolean defaultValue) {
        return zzabl.zza(prefs).getBoolean(key, defaultValue);
    }
}
