/*
 * Parcelable request for starting or changing location updates. It carries an operation code, an
 * optional request, several optional ways to deliver results, and an optional callback for
 * completion results. Callback objects travel as raw binders: writeToParcel sends asBinder(), and
 * the constructor turns received binders back into interfaces, so a round trip through
 * LocationRequestUpdateDataCreator yields usable callbacks on either side. The writer and the
 * creator both use field ids 1 to 6 and 8.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import app.location.ILocationCallback;
import app.location.ILocationListener;
import app.location.LocationCallbackStub;
import app.location.LocationListenerStub;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Data for requesting location updates.
 */
@SafeParcelable.Class(creator = "LocationRequestUpdateDataCreator")
@SafeParcelable.Reserved({1000})
public final class LocationRequestUpdateData extends AbstractSafeParcelable {
	public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new LocationRequestUpdateDataCreator();

	// These ids must stay in step with writeToParcel and LocationRequestUpdateDataCreator; neither
	// of them uses id 7.
	@Field(id = 1, defaultValueUnchecked = "LocationRequestUpdateData.OPERATION_UNKNOWN", getter = "getOperation")
	private final int operation;
	@Field(id = 2, defaultValueUnchecked = "null", getter = "getLocationRequest")
	private final LocationRequestInternal locationRequest;
	@Field(id = 3, getter = "getLocationListenerAsBinder", defaultValueUnchecked = "null", type = "android.os.IBinder")
	private final ILocationListener locationListener;
	@Field(id = 4, defaultValueUnchecked = "null", getter = "getPendingIntent")
	private final PendingIntent pendingIntent;
	@Field(id = 5, getter = "getLocationCallbackAsBinder", defaultValueUnchecked = "null", type = "android.os.IBinder")
	private final ILocationCallback locationCallback;
	@Field(id = 6, getter = "getFusedLocationProviderCallbackAsBinder", defaultValueUnchecked = "null", type = "android.os.IBinder")
	private final FusedLocationProviderCallback fusedLocationCallback;
	@Field(id = 8, defaultValueUnchecked = "null", getter = "getListenerId")
	private final String listenerId;

	// Builds operation 2 with only the callback (slot 5) and the optional completion callback
	// (slot 6) set. Both arguments are cast to IBinder, so each must be a binder object, such as a
	// stub, or a ClassCastException is thrown. A null completion callback passes through as null.
	public static LocationRequestUpdateData ofLocationCallback(ILocationCallback iLocationCallback, FusedLocationProviderCallback fusedLocationProviderCallback) {
		return new LocationRequestUpdateData(
				2,
				null, null, (IBinder) iLocationCallback, null,
				fusedLocationProviderCallback == null ? null : (IBinder) fusedLocationProviderCallback, null
		);
	}

	// Works like ofLocationCallback but places the listener in slot 3; for example,
	// ofLocationListener(l, null) yields operation 2 with only the listener set.
	public static LocationRequestUpdateData ofLocationListener(ILocationListener iLocationListener, FusedLocationProviderCallback fusedLocationProviderCallback) {
		return new LocationRequestUpdateData(
				2,
				null, (IBinder) iLocationListener, null, null,
				fusedLocationProviderCallback == null ? null : (IBinder) fusedLocationProviderCallback, null
		);
	}

	@Constructor
	LocationRequestUpdateData(@Param(id = 1) int operation, @Param(id = 2) LocationRequestInternal locationRequest, @Param(id = 3) IBinder locationListener, @Param(id = 5) IBinder locationCallback, @Param(id = 4) PendingIntent pendingIntent, @Param(id = 6) IBinder fusedLocationProviderCallback, @Param(id = 8) String listenerId) {
		this.operation = operation;
		this.locationRequest = locationRequest;
		this.locationListener = locationListener != null ? LocationListenerStub.asInterface(locationListener) : null;
		this.pendingIntent = pendingIntent;
		this.locationCallback = locationCallback != null ? LocationCallbackStub.asInterface(locationCallback) : null;
		if (fusedLocationProviderCallback == null) {
			this.fusedLocationCallback = null;
		} else {
			// queryLocalInterface returns the implementation itself when the binder lives in this
			// process; otherwise a FusedLocationProviderCallbackProxy wraps the remote binder, so
			// calls become transactions.
			IInterface iInterface = fusedLocationProviderCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
			this.fusedLocationCallback = iInterface instanceof FusedLocationProviderCallback ? (FusedLocationProviderCallback) iInterface : new FusedLocationProviderCallbackProxy(fusedLocationProviderCallback);
		}

		this.listenerId = listenerId;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int startPosition = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeInt(dest, 1, operation);
		SafeParcelWriter.writeParcelable(dest, 2, locationRequest, flags, false);
		SafeParcelWriter.writeIBinder(dest, 3, locationListener == null ? null : locationListener.asBinder(), false);
		SafeParcelWriter.writeParcelable(dest, 4, pendingIntent, flags, false);
		SafeParcelWriter.writeIBinder(dest, 5, locationCallback == null ? null : locationCallback.asBinder(), false);
		SafeParcelWriter.writeIBinder(dest, 6, fusedLocationCallback == null ? null : fusedLocationCallback.asBinder(), false);
		SafeParcelWriter.writeString(dest, 8, listenerId, false);
		SafeParcelWriter.finishObjectHeader(dest, startPosition);
	}
}
