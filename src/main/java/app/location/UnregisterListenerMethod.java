package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import location.FusedLocationProviderCallbackStub;
import location.FusedLocationProviderResult;
import location.LocationServicesClient;

/**
 * Removes the holder's callback. The task gives true once the service confirms the removal, and
 * false at once when the callback was not registered. The client argument is not kept.
 */
final class UnregisterListenerMethod implements RemoteCall<LocationServicesClient, TaskCompletionSource<Boolean>> {
    private final ListenerHolder<LocationCallback> holder;

    UnregisterListenerMethod(LocationClient client, ListenerHolder<LocationCallback> holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(LocationServicesClient client, TaskCompletionSource<Boolean> source) throws RemoteException {
        boolean registered = client.removeListener(this.holder.getListenerKey(), new FusedLocationProviderCallbackStub() {
            @Override
            public void onLocationResult(FusedLocationProviderResult result) {
                TaskUtil.setResultOrApiException(result.getStatus(), true, source);
            }

            @Override
            public void onLocationAvailability() {
            }
        });
        if (!registered) {
            source.setResult(false);
        }
    }
}
