package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleLoaderStrategy implements DynamiteModule.b {

    @Override
    public final DynamiteModule.b.a a(
            Context context, String moduleName, DynamiteModule.b.b_2 moduleSelector
    ) {
        DynamiteModule.b.a result = new DynamiteModule.b.a();

        // b is assigned first, and the second selector is only consulted when b is zero. c stays
        // at its default if both are zero.
        if ((result.b = moduleSelector.a(context, moduleName, true)) != 0) {
            result.c = 1;
        } else if ((result.a = moduleSelector.b(context, moduleName)) != 0) {
            result.c = -1;
        }

        return result;
    }
}
