/*
 * Rebuilds a LocationSettingsRequest from a SafeParcelable parcel by reading field headers one by
 * one until the recorded end of the object.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator<LocationSettingsRequest> {
    @Override // android.os.Parcelable.Creator
    public final LocationSettingsRequest createFromParcel(Parcel parcel) {
        // Validating the header returns the end position of this object's data, which bounds the
        // loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand when a field is missing, so a parcel without id 1 gives a null
        // list, not an empty one.
        ArrayList<LocationRequest> locationRequests = null;
        boolean alwaysShow = false;
        boolean needBle = false;
        // Fields can come in any order; each header carries its id and size, so each branch reads
        // exactly one field. Ids 1, 2 and 3 go to requests, alwaysShow and needBle.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                locationRequests = SafeParcelReader.createTypedList(parcel, readHeader, LocationRequest.CREATOR);
            } else if (fieldId == 2) {
                alwaysShow = SafeParcelReader.readBoolean(parcel, readHeader);
            } else if (fieldId != 3) {
                // Unknown ids, such as fields from a newer writer, are skipped by their size so
                // the fields after them still line up.
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                needBle = SafeParcelReader.readBoolean(parcel, readHeader);
            }
        }
        // Checks that reading stopped exactly at the end, so a field that claimed the wrong size
        // causes a failure instead of a corrupt object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationSettingsRequest(locationRequests, alwaysShow, needBle);
    }

    @Override // android.os.Parcelable.Creator
    public final LocationSettingsRequest[] newArray(int size) {
        return new LocationSettingsRequest[size];
    }
}
