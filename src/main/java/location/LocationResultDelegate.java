/*
 * Adapts location updates for a caller that wants a status plus a single Location. Each result is
 * reduced to its last location, and availability changes are ignored. onDone runs after the
 * callback returns, on the same thread.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import app.location.LocationCallback;
import callback.Executable;

/**
 * Sends the last location of each result to callback with a success status, then runs onDone.
 * The client argument is not kept.
 */
final class LocationResultDelegate extends LocationCallback {
    final StatusLocationCallback callback;
    final Executable onDone;

    LocationResultDelegate(LocationApiImpl client, StatusLocationCallback callback, Executable onDone) {
        this.callback = callback;
        this.onDone = onDone;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // getLastLocation is null for a result that holds no locations, and that null is
            // passed on unchanged.
            callback.onStatusLocation(Status.RESULT_SUCCESS, result.getLastLocation());
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        // onDone is not reached if the callback throws, because the exception propagates first.
        onDone.execute();
    }

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
