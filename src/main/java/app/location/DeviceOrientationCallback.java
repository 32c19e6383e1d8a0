package app.location;

/**
 * Marker that NoOpDeviceOrientationCallback implements, so it can serve as a FusedLocationApi.
 */
public interface DeviceOrientationCallback extends FusedLocationApi {
}
