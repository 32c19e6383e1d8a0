/*
 * Entry point for location APIs: it defines the shared Api descriptor that LocationClient and
 * SettingsClient connect through, gives factory methods for those clients, and keeps singleton
 * implementations of the deprecated interfaces.
 */
package app.location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;

import location.FusedLocationProviderApiImpl;
import location.GeofencingApiImpl;
import location.SettingsApiImpl;

public class LocationServices {
    /**
     * Java runs static initializers in textual order, so the builder and key are set before API,
     * which takes both, is built.
     */
    private static final Api.AbstractClientBuilder CLIENT_BUILDER = new LocationClientBuilder();
    private static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();
    /**
     * GoogleApi uses the key to find an existing connection client for this API and the builder to
     * create one when there is none.
     */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API", CLIENT_BUILDER, CLIENT_KEY);

    public static LocationClient getFusedLocationProviderClient(Context context) {
        return new LocationClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    public static LocationClient getFusedLocationProviderClient(Activity activity) {
        return new LocationClient(activity);
    }

    /**
     * Older interfaces kept as single shared instances made at class load, next to the
     * client-based methods above.
     */
    @Deprecated
    public static final FusedLocationApi FUSED_LOCATION_API = new FusedLocationProviderApiImpl();
    @Deprecated
    public static final GeofencingApi GEOFENCING_API = new GeofencingApiImpl();
    @Deprecated
    public static final SettingsApi SETTINGS_API = new SettingsApiImpl();
}
