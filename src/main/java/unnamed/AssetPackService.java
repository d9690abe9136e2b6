/*
 * Pairs the app's package name with a Connection that holds the bound AssetModuleService. It also
 * builds request Bundles: one per pack name and an empty options Bundle. The static accessors read
 * either field from an instance, and all instances share one logger.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the asset module service: its package name and the connection to the bound
 * service.
 */
public final class AssetPackService {

    private static final TagLogger logger = new TagLogger("AssetPackService");

    public final String packageName;

    public final Connection connection;

    public AssetPackService(String packageName, AssetModuleService service) {
        this.packageName = packageName;
        this.connection = new Connection(service);
    }

    public static Connection serviceConnection(AssetPackService service) {
        return service.connection;
    }

    public static String getPackageName(AssetPackService service) {
        return service.packageName;
    }

    public static TagLogger logger() {
        return logger;
    }

    /**
     * One Bundle a pack, its name under "module_name".
     */
    public static ArrayList<Bundle> toBundleList(List<String> packNames) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (String name : packNames) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", name);
            bundles.add(bundle);
        }
        return bundles;
    }

    /**
     * A fresh empty Bundle on each call, so callers don't share one.
     */
    public static Bundle createOptionsBundle() {
        return new Bundle();
    }

    public static final class Connection {

        public final AssetModuleService service;

        public Connection(AssetModuleService service) {
            this.service = service;
        }

        public AssetModuleService getService() {
            return service;
        }
    }
}
