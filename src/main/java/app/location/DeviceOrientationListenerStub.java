/*
 * Service-side binder base for the orientation listener interface, with a static helper that turns
 * a raw IBinder into a usable listener.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import location.InterfaceBinder;

public class DeviceOrientationListenerStub extends InterfaceBinder implements DeviceOrientationListener {
    protected DeviceOrientationListenerStub() {
        super("com.google.android.gms.location.IDeviceOrientationListener");
    }

    /**
     * Returns the object itself when the binder is local and already implements the interface;
     * otherwise it wraps the binder in a proxy whose calls cross processes.
     */
    public static DeviceOrientationListener asInterface(IBinder binder) {
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
        return (localInterface instanceof DeviceOrientationListener) ? (DeviceOrientationListener) localInterface : new DeviceOrientationListenerProxy(binder);
    }

    @Override // location.InterfaceBinder
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw new NullPointerException();
    }
}
