package app.location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

import location.LocationServicesClient;
import location.LocationStatusCallbackStub;

/**
 * Asks the service for a fresh fix. The service answers once, with a status and a location that may
 * be null; a failed status fails the task. The client argument is not kept.
 */
final class CurrentLocationCall implements RemoteCall<LocationServicesClient, TaskCompletionSource<Location>> {
    private final CurrentLocationRequest request;
    private final CancellationToken cancellationToken;

    CurrentLocationCall(LocationClient client, CurrentLocationRequest request, CancellationToken cancellationToken) {
        this.request = request;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public final void accept(LocationServicesClient client, TaskCompletionSource<Location> source) throws RemoteException {
        ICancelToken cancelToken = client.getService().getCurrentLocation(this.request, new LocationStatusCallbackStub() {
            @Override
            public void onStatusLocation(Status status, Location location) {
                TaskUtil.setResultOrApiException(status, location, source);
            }
        });
        // Without a token the request cannot be cancelled. Cancelling asks the service to stop; a
        // failure to reach it is ignored.
        if (this.cancellationToken != null) {
            this.cancellationToken.onCanceledRequested(() -> {
                try {
                    cancelToken.cancel();
                } catch (RemoteException ignored) {
                    // no-op
                }
            });
        }
    }
}
