/*
 * Binder stub that decodes incoming app update callback transactions. Codes 2 and 3 each read a
 * typed Bundle from the parcel and pass it to onRequestInfo or onCompleteUpdate respectively.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AppUpdateServiceCallbackStub extends BaseBinderStub implements AppUpdateServiceCallback {

    public AppUpdateServiceCallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel) {
        if (code == 2) {
            onRequestInfo((Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR));
        } else if (code != 3) {
            // Any other code is reported as unhandled by returning false.
            return false;
        } else {
            onCompleteUpdate((Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR));
        }

        return true;
    }
}
