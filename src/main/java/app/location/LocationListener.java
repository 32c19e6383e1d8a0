/*
 * App-facing callback for single location updates, kept apart from the binder-level
 * ILocationListener.
 */
package app.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
