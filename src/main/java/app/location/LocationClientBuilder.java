/*
 * Tells the GoogleApi framework how to build the connection client behind LocationServices.API
 * whenever a client is needed.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import location.LocationServicesClient;

final class LocationClientBuilder extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions noOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // Every argument except noOptions is passed straight through, and the API takes no
        // options, so noOptions is not used; the trailing string is a fixed tag handed to
        // LocationServicesClient.
        return new LocationServicesClient(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener, "locationServices");
    }
}
