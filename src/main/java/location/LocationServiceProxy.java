/*
 * Turns each LocationService call into a binder transaction. A parcel starting with the interface
 * token gets the arguments in order and goes to the remote object under the method's code. Calls
 * returning nothing use transactVoid, while getLastLocation and getCurrentLocation read their
 * result from a reply parcel and then recycle it. Callback objects travel as strong binders, and a
 * null callback is sent as a null binder.
 */
package location;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;

import app.location.LocationSettingsRequest;

/**
 * Client-side binder proxy for the location service in Google Play services. The transaction codes
 * are those of IGoogleLocationManagerService.
 */
final class LocationServiceProxy extends RemoteProxy implements LocationService {
    LocationServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public Location getLastLocation() {
        // Code 7 carries only the interface token. The location is read from the reply, which is
        // recycled once it has been read.
        Parcel reply = transactForReply(7, obtainAndWriteInterfaceToken());
        Location location = ParcelUtils.createParcelable(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }

    @Override
    public void setMockMode(boolean isEnabled) {
        Parcel data = obtainAndWriteInterfaceToken();
        // The boolean goes over as an int: 1 for true, 0 for false.
        data.writeInt(isEnabled ? 1 : 0);
        transactVoid(12, data);
    }

    /**
     * Code 63 is the location settings check.
     */
    @Override
    public void checkLocationSettings(LocationSettingsRequest request, SettingsCallbacks callbacks, String str) {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, request);
        // A null callbacks object is sent as a null binder instead of being dereferenced.
        data.writeStrongBinder(callbacks == null ? null : callbacks.asBinder());
        data.writeString(str);
        transactVoid(63, data);
    }

    /**
     * Code 84 sets mock mode and reports to statusCallback.
     */
    @Override
    public void setMockMode(boolean isEnabled, IStatusCallback statusCallback) {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(isEnabled ? 1 : 0);
        data.writeStrongBinder(statusCallback == null ? null : statusCallback.asBinder());
        transactVoid(84, data);
    }

    /**
     * Code 75 adds or removes a device orientation request.
     */
    @Override
    public void updateDeviceOrientationRequest(DeviceOrientationRequestUpdateData request) {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, request);
        transactVoid(75, data);
    }

    /**
     * Code 82 asks for the last location that fits request; it arrives through callback.
     */
    @Override
    public void getLastLocation(LastLocationRequest request, StatusLocationCallback callback) {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, request);
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
        transactVoid(82, data);
    }

    @Override
    public ICancelToken getCurrentLocation(CurrentLocationRequest request, StatusLocationCallback callback) {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, request);
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
        // Code 87 answers with a cancel token binder in the reply. The location itself comes
        // through callback.
        Parcel reply = transactForReply(87, data);
        // The token is read before the reply is recycled, since the binder has to come out of the
        // parcel first.
        ICancelToken cancelToken = ICancelToken.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return cancelToken;
    }

    /**
     * Code 59 adds or removes location updates, as data's operation says.
     */
    @Override
    public void updateLocationRequest(LocationRequestUpdateData data) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // One code serves both directions: LocationApiImpl sends operation 1 to register and uses
        // ofLocationCallback to build a removal, and both can arrive here.
        ParcelUtils.writeParcelable(parcel, data);
        transactVoid(59, parcel);
    }
}
