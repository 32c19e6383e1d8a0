/*
 * Rebuilds a FusedLocationProviderResult, the status handed to location callbacks, from a safe
 * parcel.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FusedLocationProviderResultCreator implements Parcelable.Creator<FusedLocationProviderResult> {
	@Override
	public final FusedLocationProviderResult createFromParcel(Parcel parcel) {
		// The returned end bounds the field loop below, and reading stops there even if the parcel
		// holds more.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// A missing id 1 leaves the status null; other ids are skipped.
		Status status = null;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			if (SafeParcelReader.getFieldId(header) == 1) {
				status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
			} else {
				SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		// A field that overran the object's end makes this throw instead of returning a partial
		// result.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new FusedLocationProviderResult(status);
	}

	@Override
	public final FusedLocationProviderResult[] newArray(int size) {
		return new FusedLocationProviderResult[size];
	}
}
