// Stand-in for the store's asset module service (the Play Store app, which this machine lacks).
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each cancel at once through the callback with the package name and the packs.
 */
public final class FakeAssetModuleService implements AssetModuleService {

    @Override
    public void cancelDownloads(String packageName, List<Bundle> packs, Bundle options, ServiceCallback callback) {
        Bundle answer = new Bundle();
        answer.putString("package_name", packageName);
        answer.putParcelableArrayList("packs", new ArrayList<>(packs));
        callback.onResult(answer);
    }
}
