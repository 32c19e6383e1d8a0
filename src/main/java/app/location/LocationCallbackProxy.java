/*
 * Sends location callback events across processes by writing each argument into a fresh parcel and
 * transacting it to the remote binder, with no reply expected.
 */
package app.location;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import location.ParcelUtils;
import location.RemoteProxy;

public final class LocationCallbackProxy extends RemoteProxy implements ILocationCallback {
    LocationCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.ILocationCallback");
    }

    @Override
    public void onLocationResult(LocationResult result) {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, result);
        // Code 1 has to match the result case in LocationCallbackStub.dispatchTransaction, or the
        // remote side calls the wrong handler.
        transactVoid(1, data);
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, availability);
        // Code 2 pairs with the availability case in the stub; the two codes must stay in step
        // across both classes.
        transactVoid(2, data);
    }
}
