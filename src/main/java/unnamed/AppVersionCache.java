/*
 * Lazily reads the app's own versionCode from the package manager and caches it, so later calls
 * skip the lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersionCache {

    public static final TagLogger logger = new TagLogger("PackageStateCache");

    public int cachedVersionCode = -1;

    public final Context context;

    public AppVersionCache(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls do not race on the check-then-set of the cache.
     */
    public final synchronized int getVersionCode() {
        // -1 means not yet loaded; if the lookup fails the field stays -1, so this call returns -1
        // and the next call retries.
        if (cachedVersionCode == -1) {
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                cachedVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                logger.error("The current version of the app could not be retrieved");
            }
        }
        return cachedVersionCode;
    }
}
