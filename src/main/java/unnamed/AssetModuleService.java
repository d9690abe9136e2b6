package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * The store's asset module service; each call answers through its callback.
 */
public interface AssetModuleService {

    void cancelDownloads(String packageName, List<Bundle> packs, Bundle options, ServiceCallback callback)
            throws RemoteException;
}
