package unnamed;

import com.google.android.gms.internal.ads.zzdvz;
import com.google.android.gms.internal.ads.zzdzw;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class TransformFuture<I, O> extends TransformFutureBase {

    public TransformFuture(zzdzw<? extends I> zzdzw, zzdvz<? super I, ? extends O> zzdvz) {
        super(zzdzw, zzdvz);
    }

    @Override
    public final void setResult(@NullableDecl Object obj) {
        set((O) obj);
    }

    @Override
    @NullableDecl
    public final Object doTransform(Object obj, @NullableDecl Object obj2) {
        // obj is the transform function and obj2 is its input, which may be null.
        return ((zzdvz) obj).apply(obj2);
    }
}
