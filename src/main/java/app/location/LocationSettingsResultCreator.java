/*
 * Rebuilds a LocationSettingsResult from a safe parcel. The loop reads field headers up to the
 * object's end, keeps id 1 as the status and id 2 as the settings states, and skips every other
 * id.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationSettingsResultCreator implements Parcelable.Creator<LocationSettingsResult> {
    @Override // android.os.Parcelable.Creator
    public final LocationSettingsResult createFromParcel(Parcel parcel) {
        // validateObjectHeader reads the object header and returns the position where its fields
        // end, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel stay null.
        Status status = null;
        LocationSettingsStates states = null;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                status = SafeParcelReader.createParcelable(parcel, readHeader, Status.CREATOR);
            } else if (fieldId == 2) {
                states = SafeParcelReader.createParcelable(parcel, readHeader, LocationSettingsStates.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            }
        }
        // Throws unless the reads stopped exactly at the object's end, so a malformed parcel does
        // not become a result.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationSettingsResult(status, states);
    }

    @Override // android.os.Parcelable.Creator
    public final LocationSettingsResult[] newArray(int size) {
        return new LocationSettingsResult[size];
    }
}
