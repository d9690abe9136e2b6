package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A local binder for one interface descriptor. Call codes must carry that interface token and go
 * to dispatchTransaction; system codes above LAST_CALL_TRANSACTION go to Binder.
 */
public abstract class BaseBinderStub extends Binder implements IInterface {

    public BaseBinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data);
    }

    public abstract boolean dispatchTransaction(int code, Parcel parcel);
}
