package app.location;

/**
 * Deprecated API marker, the type of LocationServices.FUSED_LOCATION_API. It declares no methods;
 * LocationClient does the work.
 */
public interface FusedLocationApi {
}
