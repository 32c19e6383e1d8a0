package location;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import java.util.HashMap;
import java.util.Map;

import app.location.LocationCallback;

/**
 * The connection to Google Play services' location service (service id 23), bound through its
 * start action. Location callbacks are kept by listener key, each with the binder the service
 * calls back on, so that a later removal sends the same binder.
 */
public class LocationApiImpl extends GmsClient<LocationService> {
    private final String clientName;
    private final Map<ListenerHolder.ListenerKey, LocationListenerAdapter> listeners = new HashMap<>();

    LocationApiImpl(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener, String clientName) {
        super(context, looper, 23, clientSettings, connectionCallbacks, onConnectionFailedListener);
        this.clientName = clientName;
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    /**
     * A service in this process is used directly; otherwise calls go through the binder.
     */
    @Override
    protected final LocationService createServiceInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface(getServiceDescriptor());
        return local instanceof LocationService ? (LocationService) local : new LocationServiceProxy(binder);
    }

    /**
     * The service is told the client's name, e.g. "locationServices".
     */
    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        Bundle bundle = new Bundle();
        bundle.putString("client_name", this.clientName);
        return bundle;
    }

    /**
     * Registers (operation 1) the holder's callback; a callback already registered under the same
     * key keeps its binder. The service reports the outcome to fusedCallback.
     */
    public final void requestLocationUpdates(LocationRequestInternal request, ListenerHolder<LocationCallback> holder, FusedLocationProviderCallback fusedCallback) throws RemoteException {
        LocationListenerAdapter adapter;
        synchronized (this.listeners) {
            adapter = this.listeners.get(holder.getListenerKey());
            if (adapter == null) {
                adapter = new LocationListenerAdapter(holder);
                this.listeners.put(holder.getListenerKey(), adapter);
            }
        }
        getService().updateLocationRequest(new LocationRequestUpdateData(1, request, null, adapter, null, fusedCallback.asBinder(), holder.getListenerKey().toIdString()));
    }

    /**
     * Removes (operation 2) the callback registered under key and clears its holder. Returns false,
     * sending nothing, when no callback is registered under key.
     */
    public final boolean removeListener(ListenerHolder.ListenerKey key, FusedLocationProviderCallback fusedCallback) throws RemoteException {
        LocationListenerAdapter adapter;
        synchronized (this.listeners) {
            adapter = this.listeners.remove(key);
        }
        if (adapter == null) {
            return false;
        }
        adapter.clearListener();
        getService().updateLocationRequest(LocationRequestUpdateData.ofLocationCallback(adapter, fusedCallback));
        return true;
    }
}
