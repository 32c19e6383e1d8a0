/*
 * Receiving side of the status-and-location callback: transaction code 1 is decoded into
 * onStatusLocation, and any other code returns false.
 */
package location;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends InterfaceBinder implements StatusLocationCallback {
	public LocationStatusCallbackStub() {
		super("com.google.android.gms.location.internal.ILocationStatusCallback");
	}

	@Override
	protected final boolean dispatchTransaction(int transactCode, Parcel in, Parcel out, int flags) {
		if (transactCode == 1) {
			// Status is read before Location, so the sender must write them in that order.
			this.onStatusLocation(ParcelUtils.readParcelable(in, Status.CREATOR), ParcelUtils.readParcelable(in, Location.CREATOR));
			return true;
		} else {
			return false;
		}
	}
}
