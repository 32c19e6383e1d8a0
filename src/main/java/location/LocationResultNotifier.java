/*
 * Delivers one LocationResult to a listener held by a ListenerHolder by casting the listener to
 * LocationCallback and calling onLocationResult. A failed delivery is ignored.
 */
package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationResult;

import app.location.LocationCallback;

final class LocationResultNotifier implements ListenerHolder.Notifier {

    final LocationResult result;

    @Override
    public final void onNotifyListenerFailed() {
    }

    LocationResultNotifier(LocationListenerAdapter locationListenerAdapter, LocationResult result) {
        this.result = result;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationCallback) listener).onLocationResult(this.result);
    }
}
