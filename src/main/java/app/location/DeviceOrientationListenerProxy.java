/*
 * Client-side binder proxy for the orientation listener that only supplies its interface
 * descriptor to RemoteProxy.
 */
package app.location;

import android.os.IBinder;

import location.RemoteProxy;

public final class DeviceOrientationListenerProxy extends RemoteProxy implements DeviceOrientationListener {
    DeviceOrientationListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.IDeviceOrientationListener");
    }
}
