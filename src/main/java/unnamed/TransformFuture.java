/*
 * Future that, through the base class, applies a zzdvz function to the result of an input future
 * and completes with the function's output.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdvz;
import com.google.android.gms.internal.ads.zzdzw;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class TransformFuture<I, O> extends TransformFutureBase {

    public TransformFuture(zzdzw<? extends I> input, zzdvz<? super I, ? extends O> function) {
        super(input, function);
    }

    @Override
    public final void setResult(@NullableDecl Object result) {
        set((O) result);
    }

    @Override
    @NullableDecl
    public final Object doTransform(Object function, @NullableDecl Object value) {
        // The input value may be null.
        return ((zzdvz) function).apply(value);
    }
}
