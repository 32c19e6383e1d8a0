/*
 * Binder interface of the location service, covering queries for the last or current location,
 * mock mode, settings checks, and update or orientation requests. The newer queries deliver their
 * results through the callbacks passed in.
 */
package location;

import android.location.Location;
import android.os.IInterface;

import app.location.LocationSettingsRequest;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;

public interface LocationService extends IInterface {
    @Deprecated
    Location getLastLocation();

    @Deprecated
    void setMockMode(boolean isEnabled);

    void checkLocationSettings(LocationSettingsRequest request, SettingsCallbacks callbacks, String str);

    void setMockMode(boolean isEnabled, IStatusCallback statusCallback);

    void updateDeviceOrientationRequest(DeviceOrientationRequestUpdateData request);

    void getLastLocation(LastLocationRequest request, StatusLocationCallback callback);

    /**
     * Besides delivering through the callback, this returns a cancel token.
     */
    ICancelToken getCurrentLocation(CurrentLocationRequest request, StatusLocationCallback callback);

    void updateLocationRequest(LocationRequestUpdateData data);
}
