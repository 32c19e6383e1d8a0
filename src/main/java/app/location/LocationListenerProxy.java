package app.location;

import android.os.IBinder;

import location.RemoteProxy;

/**
 * Client-side binder proxy for a location listener in another process.
 */
public final class LocationListenerProxy extends RemoteProxy implements ILocationListener {
    LocationListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.ILocationListener");
    }
}
