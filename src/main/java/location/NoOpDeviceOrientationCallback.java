package location;

import androidx.annotation.VisibleForTesting;

import app.location.DeviceOrientationCallback;

/**
 * Adds no members beyond those of DeviceOrientationCallback.
 */
@VisibleForTesting
public final class NoOpDeviceOrientationCallback implements DeviceOrientationCallback {
}
