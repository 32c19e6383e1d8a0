/*
 * Binder listener stub that hands each location update to a ListenerHolder as a LocationNotifier.
 * The callback is synchronized on the adapter, so concurrent binder calls reach notifyListener one
 * at a time.
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import app.location.LocationListenerStub;

final class LocationListenerHolderAdapter extends LocationListenerStub {
    private final ListenerHolder listenerHolder;

    LocationListenerHolderAdapter(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final synchronized void onLocationChanged(Location location) {
        this.listenerHolder.notifyListener(new LocationNotifier(this, location));
    }
}
