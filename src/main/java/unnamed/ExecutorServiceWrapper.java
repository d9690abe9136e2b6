/*
 * Adapts a plain ExecutorService to the zzdyl base type by forwarding every execution and
 * lifecycle call straight to the wrapped executor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdwl;
import com.google.android.gms.internal.ads.zzdyl;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceWrapper extends zzdyl {

    /**
     * Wrapped executor
     */
    public final ExecutorService executor;

    /**
     * @param executor delegate executor
     */
    public ExecutorServiceWrapper(ExecutorService executor) {
        this.executor = zzdwl.checkNotNull(executor);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit)
            throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public final boolean isShutdown() {
        // State queries read the delegate directly, so a shutdown of the delegate done elsewhere
        // is visible through this wrapper as well.
        return executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        executor.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        // Returns the delegate's own list of tasks that never started.
        return executor.shutdownNow();
    }
}
