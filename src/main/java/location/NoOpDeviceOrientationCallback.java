package location;

import com.google.android.gms.common.util.VisibleForTesting;

import app.location.DeviceOrientationCallback;

/**
 * Adds no members beyond those of DeviceOrientationCallback.
 */
@VisibleForTesting
public final class NoOpDeviceOrientationCallback implements DeviceOrientationCallback {
}
