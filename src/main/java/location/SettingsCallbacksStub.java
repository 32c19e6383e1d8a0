/*
 * Receiving side of SettingsCallbacks. Transaction code 1 unparcels a LocationSettingsResult and
 * passes it to onLocationSettingsResult, and any other code is reported as unhandled by returning
 * false.
 */
package location;

import android.os.Parcel;

import app.location.LocationSettingsResult;

public abstract class SettingsCallbacksStub extends InterfaceBinder implements SettingsCallbacks {
    public SettingsCallbacksStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int transaction, Parcel inbound, Parcel outbound, int outboundFlags) {
        if (transaction != 1) {
            return false;
        }
        onLocationSettingsResult(ParcelUtils.readParcelable(inbound, LocationSettingsResult.CREATOR));
        return true;
    }
}
