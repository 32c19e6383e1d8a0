/*
 * Client for the fused location service built on GoogleApi, offering the last known location, a
 * single current fix, and ongoing updates delivered to a LocationCallback. Each read is wrapped in
 * a TaskApiCall and run through doRead, and each update registration pairs a register method with
 * an unregister method on one listener holder. Callbacks are posted on a Looper, and removal finds
 * the registration again through a listener key built from the same callback and tag.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

import location.LocationRequestInternal;
import location.LocationServicesClient;

public class LocationClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    public LocationClient(Context context) {
        super(context, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public LocationClient(Activity activity) {
        super(activity, LocationServices.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * The unregister method is built first because the register method keeps a reference to it;
     * both share the holder, which doRegisterEventListener then uses as the registration's
     * identity.
     */
    private final Task<Void> registerListener(LocationRequestInternal request, ListenerHolder<LocationCallback> holder) {
        UnregisterListenerMethod unregMethod = new UnregisterListenerMethod(this, holder);
        RegisterListenerMethod regMethod = new RegisterListenerMethod(this, unregMethod, holder, request);
        return doRegisterEventListener(RegistrationMethods.<LocationServicesClient, LocationCallback>builder().register(regMethod).unregister(unregMethod).withHolder(holder).setMethodKey(2436).build());
    }

    /**
     * Completes with one fix from the service; the cancellation token goes to the call so a
     * pending request can be dropped, and the CURRENT_LOCATION feature is declared so the call is
     * matched against what the service reports it supports.
     */
    public Task<Location> getCurrentLocation(CurrentLocationRequest currentLocationRequest, CancellationToken cancellationToken) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        CurrentLocationCall call = new CurrentLocationCall(this, currentLocationRequest, cancellationToken);
        builder.setMethodKey(2415).setFeatures(LocationFeatures.CURRENT_LOCATION).run(call);
        return doRead(builder.build());
    }

    public Task<Location> getLastLocation() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        LastLocationCall call = new LastLocationCall(this);
        builder.setMethodKey(2414).run(call);
        return doRead(builder.build());
    }

    /**
     * The key is built from the callback instance and the LocationCallback simple name, the same
     * tag requestLocationUpdates gives its holder, so only that callback's registration is
     * removed.
     */
    public Task<Void> removeLocationUpdates(LocationCallback locationCallback) {
        // The continuation runs directly on the thread that completes the task.
        return doUnregisterEventListener(ListenerHolders.createListenerKey(locationCallback, LocationCallback.class.getSimpleName()), 2418).continueWith(Runnable::run, UnregisterContinuation.INSTANCE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationRequestInternal internalRequest = LocationRequestInternal.create(null, request);
        // A null looper falls back to the calling thread's looper; a thread with no prepared
        // Looper has nothing to post callbacks to, so an IllegalStateException is thrown before
        // anything is registered.
        if (looper == null) {
            looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException();
            }
        }
        return registerListener(internalRequest, ListenerHolders.createListenerHolder(callback, looper, LocationCallback.class.getSimpleName()));
    }
}
