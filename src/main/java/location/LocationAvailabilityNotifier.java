/*
 * Delivers one LocationAvailability value to a listener held by a ListenerHolder by casting the
 * listener to LocationCallback. A failed delivery is ignored.
 */
package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;

import app.location.LocationCallback;

final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {

    final LocationAvailability availability;

    @Override
    public final void onNotifyListenerFailed() {
    }

    LocationAvailabilityNotifier(LocationListenerAdapter locationListenerAdapter, LocationAvailability availability) {
        this.availability = availability;
    }

    /**
     * The listener must be a LocationCallback, or the cast throws ClassCastException.
     */
    @Override
    public final void notifyListener(Object listener) {
        ((LocationCallback) listener).onLocationAvailability(this.availability);
    }
}
