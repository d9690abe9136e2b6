package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleLoaderStrategy implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(
            Context context, String moduleName, DynamiteModule.VersionPolicy.IVersions moduleSelector
    ) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

        // remoteVersion is assigned first, and the second selector is only consulted when
        // remoteVersion is zero. selection stays at its default if both are zero.
        if ((result.remoteVersion = moduleSelector.zzb(context, moduleName, true)) != 0) {
            result.selection = 1;
        } else if ((result.localVersion = moduleSelector.zza(context, moduleName)) != 0) {
            result.selection = -1;
        }

        return result;
    }
}
