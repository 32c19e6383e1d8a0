package app.location;

import android.os.IBinder;

import location.RemoteProxy;

/**
 * Client-side binder proxy for a location callback in another process.
 */
public final class LocationCallbackProxy extends RemoteProxy implements ILocationCallback {
    LocationCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.ILocationCallback");
    }
}
