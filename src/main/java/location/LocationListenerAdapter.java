/*
 * Binder callback stub that forwards location results and availability changes into a
 * ListenerHolder. It wraps each one in a notifier so the holder can deliver it to the registered
 * LocationCallback. clearListener clears the holder.
 */
package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import app.location.LocationCallbackStub;

final class LocationListenerAdapter extends LocationCallbackStub {
    private final ListenerHolder listenerHolder;

    LocationListenerAdapter(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        this.listenerHolder.notifyListener(new LocationResultNotifier(this, result));
    }

    @Override
    public final void onLocationAvailability(LocationAvailability availability) {
        this.listenerHolder.notifyListener(new LocationAvailabilityNotifier(this, availability));
    }

    /**
     * Synchronized on this adapter instance.
     */
    public final synchronized void clearListener() {
        this.listenerHolder.clear();
    }
}
