// Stand-in for the Google Mobile Ads SDK internal class of this name, which no registry serves:
// only the members the app calls.
package com.google.android.gms.internal.ads;

public final class zzdua {

    public enum zza {
        UNKNOWN(0), ENABLED(1), DISABLED(2);

        public final int number;

        zza(int number) {
            this.number = number;
        }

        /** The constant with this number, or null. */
        public static zza zzei(int number) {
            for (zza value : values()) {
                if (value.number == number) {
                    return value;
                }
            }
            return null;
        }
    }
}
