/*
 * Forwards single location updates to a remote listener by writing the Location into a fresh
 * parcel and transacting it one way.
 */
package app.location;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

import location.ParcelUtils;
import location.RemoteProxy;

public final class LocationListenerProxy extends RemoteProxy implements ILocationListener {
    LocationListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.ILocationListener");
    }

    @Override
    public void onLocationChanged(Location location) {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, location);
        // Code 1 must match the only case that LocationListenerStub.dispatchTransaction accepts.
        transactVoid(1, data);
    }
}
