/*
 * Receiving side of the callback: incoming binder transactions are decoded and passed to the
 * abstract callback methods that a subclass implements.
 */
package location;

import android.os.Parcel;

public abstract class FusedLocationProviderCallbackStub extends InterfaceBinder implements FusedLocationProviderCallback {
	public FusedLocationProviderCallbackStub() {
		super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
	}

	@Override
	protected final boolean dispatchTransaction(int transactCode, Parcel in, Parcel out, int flags) {
		switch (transactCode) {
			case 1:
				// Code 1 carries the result, which is read with its CREATOR; code 2 carries no
				// arguments.
				this.onLocationResult(ParcelUtils.readParcelable(in, FusedLocationProviderResult.CREATOR));
				return true;
			case 2:
				this.onLocationAvailability();
				return true;
			default:
				return false;
		}
	}
}
