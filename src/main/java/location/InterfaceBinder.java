/*
 * Binder base that registers itself under an interface descriptor and routes incoming
 * transactions. Calls in the user range have their interface token checked and go to
 * dispatchTransaction, which subclasses override.
 */
package location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {
    protected InterfaceBinder(String descriptor) {
        // attachInterface lets queryLocalInterface with the same descriptor return this object
        // in-process.
        attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range go to the system handler first
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // System codes that the base Binder does not handle fall through to
            // dispatchTransaction without an interface check.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the parcel's interface token does not match this
            // binder's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    protected boolean dispatchTransaction(int code, Parcel inb, Parcel outb, int flags) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
