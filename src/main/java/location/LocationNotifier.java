/*
 * Carries one Location to a listener held by a ListenerHolder and calls onLocationChanged on it
 * after casting it to LocationListener. A failed delivery is ignored.
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import app.location.LocationListener;

final class LocationNotifier implements ListenerHolder.Notifier {

    final Location location;

    @Override
    public final void onNotifyListenerFailed() {
    }

    LocationNotifier(LocationListenerHolderAdapter locationListenerHolderAdapter, Location location) {
        this.location = location;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationListener) listener).onLocationChanged(location);
    }
}
