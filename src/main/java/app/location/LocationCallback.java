/*
 * Base class for app location callbacks; both hooks are empty, so a subclass overrides only the
 * events it cares about.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallback {
    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }

    public void onLocationResult(LocationResult locationResult) {
    }
}
