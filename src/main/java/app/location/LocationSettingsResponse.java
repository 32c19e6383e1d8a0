/*
 * Task-style wrapper that exposes a LocationSettingsResult through the Response type.
 */
package app.location;

import com.google.android.gms.common.api.Response;

public class LocationSettingsResponse extends Response<LocationSettingsResult> {
    public LocationSettingsResponse() {
    }

    public LocationSettingsResponse(LocationSettingsResult result) {
        super(result);
    }
}
