/*
 * Device orientation listener that adds nothing to DeviceOrientationListenerStub.
 */
package location;

import app.location.DeviceOrientationListenerStub;

final class NoOpDeviceOrientationListener extends DeviceOrientationListenerStub {
}
