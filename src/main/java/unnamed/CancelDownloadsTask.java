/*
 * Remote task that asks the asset module service to cancel downloads for a list of pack names.
 * execute converts the names into bundles and gets the bound service through the AssetPackService
 * connection. It then passes the caller's package name, an options bundle and a ServiceCallback
 * wired to the listener completion source.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public final class CancelDownloadsTask extends RemoteTask {

    public final AssetPackService taskManager;

    public final List packageNames;

    public final TaskCompletionSource listener;

    public CancelDownloadsTask(AssetPackService taskManager, TaskCompletionSource taskCompletionSource, List packageNames, TaskCompletionSource listener) {
        super(taskCompletionSource);
        this.taskManager = taskManager;
        this.packageNames = packageNames;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        ArrayList bundles = AssetPackService.toBundleList(this.packageNames);

        try {
            ((AssetModuleService) AssetPackService.serviceConnection(taskManager).getService()).cancelDownloads(
                    AssetPackService.getPackageName(taskManager), bundles, AssetPackService.createOptionsBundle(),
                    new ServiceCallback(taskManager, listener, (byte[]) null));
        } catch (RemoteException e) {
            // A RemoteException is only logged together with the pack names; the listener is not
            // completed here.
            AssetPackService.logger().errorWithCause(e, "cancelDownloads(%s)", new Object[]{this.packageNames});
        }
    }
}
