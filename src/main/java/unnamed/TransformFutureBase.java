package unnamed;

import com.google.android.gms.internal.ads.zzdvz;
import com.google.android.gms.internal.ads.zzdzw;

import java.util.concurrent.ExecutionException;

/**
 * A future fed by an input future: once the input completes, its value goes through doTransform
 * and the result to setResult. A failed input fails this future with the same cause.
 */
public abstract class TransformFutureBase extends zzdzw<Object> {

    public final zzdzw<?> input;

    public final zzdvz<?, ?> function;

    public TransformFutureBase(zzdzw<?> input, zzdvz<?, ?> function) {
        this.input = input;
        this.function = function;
        input.addListener(() -> {
            try {
                setResult(doTransform(function, input.get()));
            } catch (ExecutionException e) {
                completeExceptionally(e.getCause());
            } catch (Exception e) {
                completeExceptionally(e);
            }
        }, Runnable::run);
    }

    public abstract void setResult(Object result);

    public abstract Object doTransform(Object function, Object value);

    public final void set(Object value) {
        complete(value);
    }
}
