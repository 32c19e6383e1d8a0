/*
 * Marker binder interface for device orientation callbacks; it declares no methods.
 */
package app.location;

import android.os.IInterface;

public interface DeviceOrientationListener extends IInterface {
}
