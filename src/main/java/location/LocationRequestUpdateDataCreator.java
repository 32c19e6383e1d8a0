/*
 * Rebuilds LocationRequestUpdateData from a parcel written by its writeToParcel. It reads field
 * headers up to the end of the object, keeps each recognised field by its id, and then passes all
 * values to the constructor, which converts the binders back into callback interfaces.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// These are the defaults for fields that are absent from the parcel: operation 0, and null
		// for everything else.
		int operation = 0;
		LocationRequestInternal locationRequest = null;
		IBinder locationListener = null;
		IBinder locationCallback = null;
		PendingIntent pendingIntent = null;
		IBinder fusedLocationProviderCallback = null;
		String listenerId = null;

		while (parcel.dataPosition() < end) {
			int currentObjectHeader = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(currentObjectHeader)) {
				case 1:
					operation = SafeParcelReader.readInt(parcel, currentObjectHeader);
					break;
				case 2:
					locationRequest = SafeParcelReader.createParcelable(parcel, currentObjectHeader, LocationRequestInternal.CREATOR);
					break;
				case 3:
					locationListener = SafeParcelReader.readIBinder(parcel, currentObjectHeader);
					break;
				case 4:
					pendingIntent = SafeParcelReader.createParcelable(parcel, currentObjectHeader, PendingIntent.CREATOR);
					break;
				case 5:
					locationCallback = SafeParcelReader.readIBinder(parcel, currentObjectHeader);
					break;
				case 6:
					fusedLocationProviderCallback = SafeParcelReader.readIBinder(parcel, currentObjectHeader);
					break;
				case 8:
					listenerId = SafeParcelReader.createString(parcel, currentObjectHeader);
					break;
				// Ids not handled here, such as 7, are skipped so the rest of the object can still
				// be read.
				default:
					SafeParcelReader.skipUnknownField(parcel, currentObjectHeader);
			}
		}


		// Fails if reading did not stop exactly at the end recorded in the header.
		SafeParcelReader.ensureAtEnd(parcel, end);
		// The argument order matches the constructor, with locationCallback before pendingIntent.
		return new LocationRequestUpdateData(operation, locationRequest, locationListener, locationCallback, pendingIntent, fusedLocationProviderCallback, listenerId);
	}


	@Override
	public final Object[] newArray(int size) {
		return new LocationRequestUpdateData[size];
	}
}
