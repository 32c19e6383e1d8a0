/*
 * Gives LocationApiImpl a public constructor that passes the context, looper, client settings,
 * connection and failure callbacks and client name through unchanged, so the client can be built
 * from the standard Google Play services client arguments.
 */
package location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * The client LocationServices.API builds for LocationClient; all its work is in LocationApiImpl.
 */
public final class LocationServicesClient extends LocationApiImpl {
    public LocationServicesClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener, String clientName) {
        super(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener, clientName);
    }
}
