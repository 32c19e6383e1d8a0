package app.location;

/**
 * Deprecated API marker, the type of LocationServices.GEOFENCING_API. It declares no methods.
 */
public interface GeofencingApi {
}
