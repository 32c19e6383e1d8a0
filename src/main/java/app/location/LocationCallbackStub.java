/*
 * Receives location callback transactions, rebuilds the parcelable argument and hands it to the
 * subclass's onLocationResult or onLocationAvailability.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import location.InterfaceBinder;
import location.ParcelUtils;

public abstract class LocationCallbackStub extends InterfaceBinder implements ILocationCallback {
    public LocationCallbackStub() {
        super("com.google.android.gms.location.ILocationCallback");
    }

    /**
     * Gives back the local callback when the binder is in-process and implements
     * ILocationCallback, otherwise a LocationCallbackProxy over the binder.
     */
    public static ILocationCallback asInterface(IBinder binder) {
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        return (localInterface instanceof ILocationCallback) ? (ILocationCallback) localInterface : new LocationCallbackProxy(binder);
    }

    @Override // location.InterfaceBinder
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 reads a LocationResult and code 2 a LocationAvailability; any other code returns
        // false without reading data, which marks the transaction unhandled.
        if (code == 1) {
            onLocationResult(ParcelUtils.createParcelable(data, LocationResult.CREATOR));
            return true;
        } else if (code != 2) {
            return false;
        } else {
            onLocationAvailability(ParcelUtils.createParcelable(data, LocationAvailability.CREATOR));
            return true;
        }
    }
}
