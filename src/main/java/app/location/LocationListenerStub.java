/*
 * Receives location listener transactions and passes the rebuilt Location to the subclass's
 * onLocationChanged.
 */
package app.location;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import location.InterfaceBinder;
import location.ParcelUtils;

public abstract class LocationListenerStub extends InterfaceBinder implements ILocationListener {
    protected LocationListenerStub() {
        super("com.google.android.gms.location.ILocationListener");
    }

    /**
     * Returns the in-process listener when the binder's local interface implements
     * ILocationListener; otherwise it wraps the binder in a LocationListenerProxy.
     */
    public static ILocationListener asInterface(IBinder binder) {
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
        return (localInterface instanceof ILocationListener) ? (ILocationListener) localInterface : new LocationListenerProxy(binder);
    }

    @Override // location.InterfaceBinder
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Any code other than 1 returns false before reading the parcel, so unknown transactions
        // leave the data untouched.
        if (code != 1) {
            return false;
        }
        onLocationChanged(ParcelUtils.createParcelable(data, Location.CREATOR));
        return true;
    }
}
