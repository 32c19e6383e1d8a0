/*
 * Client-side proxy that turns callback calls into binder transactions: each method writes the
 * interface token and its arguments, then sends code 1 for results or 2 for availability.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;

public final class FusedLocationProviderCallbackProxy extends RemoteProxy implements FusedLocationProviderCallback {
	FusedLocationProviderCallbackProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
	}

	@Override
	public void onLocationAvailability() {
		transactVoid(2, obtainAndWriteInterfaceToken());
	}

	@Override
	public void onLocationResult(FusedLocationProviderResult fusedLocationProviderResult) {
		Parcel data = obtainAndWriteInterfaceToken();
		// An int flag of 0 or 1 goes before the result, so the receiver can tell a null result
		// from a parceled object.
		if (fusedLocationProviderResult == null) {
			data.writeInt(0);
		} else {
			data.writeInt(1);
			fusedLocationProviderResult.writeToParcel(data, 0);
		}
		transactVoid(1, data);
	}
}
