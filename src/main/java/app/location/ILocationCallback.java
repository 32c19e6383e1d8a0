/*
 * Binder contract for sending location result batches and availability changes; the proxy and stub
 * give them transaction codes 1 and 2.
 */
package app.location;

import android.os.IInterface;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public interface ILocationCallback extends IInterface {
    void onLocationResult(LocationResult result);

    void onLocationAvailability(LocationAvailability availability);
}
