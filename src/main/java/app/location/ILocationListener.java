/*
 * Binder contract carrying single location updates; the proxy and stub send them as transaction
 * code 1.
 */
package app.location;

import android.location.Location;
import android.os.IInterface;

public interface ILocationListener extends IInterface {
    void onLocationChanged(Location location);
}
