/*
 * Callback that receives a Status together with a Location, which may be null when only the status
 * is reported.
 */
package location;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusLocationCallback extends IInterface {

    public void onStatusLocation(Status status, Location location);

}
