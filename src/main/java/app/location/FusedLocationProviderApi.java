package app.location;

/**
 * Marker that FusedLocationProviderApiImpl implements, so it can serve as a FusedLocationApi.
 */
public interface FusedLocationProviderApi extends FusedLocationApi {
}
