/*
 * Checks the context and the throwable for null and returns false in every case; report passes a
 * fixed flags value.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

@KeepForSdk
public final class ExceptionReporter {

    @KeepForSdk
    public static boolean report(Context context, Throwable e) {
        return reportWithFlags(context, e, 536870912);
    }

    public static boolean reportWithFlags(Context context, Throwable e, int flags) {
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(e);
        } catch (Exception ignored) {
            // A failed null check is caught and turned into false rather than propagated to the
            // caller.
            return false;
        }

        return false;
    }
}
