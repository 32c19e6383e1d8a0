/*
 * Sends a location-updates registration and ties the task to the service's answer. accept passes
 * the stored request and holder to the client's requestLocationUpdates together with a callback
 * stub, and that stub completes the task once a status comes back.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import location.FusedLocationProviderCallbackStub;
import location.FusedLocationProviderResult;
import location.LocationRequestInternal;
import location.LocationServicesClient;

/**
 * Registers the holder's callback for updates; the task completes with the status the service
 * reports. The client and the unregister method are not kept.
 */
final class RegisterListenerMethod implements RemoteCall<LocationServicesClient, TaskCompletionSource<Void>> {
    private final ListenerHolder<LocationCallback> holder;
    private final LocationRequestInternal request;

    RegisterListenerMethod(LocationClient client, UnregisterListenerMethod unregister, ListenerHolder<LocationCallback> holder, LocationRequestInternal request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    public final void accept(LocationServicesClient client, TaskCompletionSource<Void> source) throws RemoteException {
        client.requestLocationUpdates(this.request, this.holder, new FusedLocationProviderCallbackStub() {
            @Override
            public void onLocationResult(FusedLocationProviderResult result) {
                // A success status sets the task's result, null since it is Void. Any other status
                // fails the task with an ApiException.
                TaskUtil.setResultOrApiException(result.getStatus(), source);
            }

            @Override
            public void onLocationAvailability() {
            }
        });
    }
}
