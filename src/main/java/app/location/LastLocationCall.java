package app.location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import location.LocationServicesClient;

/**
 * Completes the task with the service's last known location, or null when it has none. The client
 * argument is not kept.
 */
final class LastLocationCall implements RemoteCall<LocationServicesClient, TaskCompletionSource<Location>> {
    LastLocationCall(LocationClient client) {
    }

    @Override
    public final void accept(LocationServicesClient client, TaskCompletionSource<Location> source) throws RemoteException {
        source.setResult(client.getService().getLastLocation());
    }
}
