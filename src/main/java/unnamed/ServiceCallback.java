package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes the listener's task source with the service's answer, or fails it. The service and
 * the bytes are taken as the callers hand them; nothing here reads them.
 */
public class ServiceCallback {

    public final TaskCompletionSource<Bundle> listener;

    public ServiceCallback(AssetPackService service, TaskCompletionSource<Bundle> listener, byte[] data) {
        this.listener = listener;
    }

    public void onResult(Bundle answer) {
        listener.trySetResult(answer);
    }

    public void onError(Exception error) {
        listener.trySetException(error);
    }
}
