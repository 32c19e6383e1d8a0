/*
 * Rebuilds a LocationSettingsStates from a safe parcel by reading ids 1 to 6 as booleans and
 * passing them to the constructor in id order.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationSettingsStatesCreator implements Parcelable.Creator<LocationSettingsStates> {
    @Override // android.os.Parcelable.Creator
    public final LocationSettingsStates createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // states[id - 1] holds field id; missing fields stay false.
        boolean[] states = new boolean[6];
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            // Ids outside 1..6 are skipped by the size in their header, so a parcel that also
            // carries, say, id 7 still reads. A repeated id keeps its last value.
            if (fieldId >= 1 && fieldId <= 6) {
                states[fieldId - 1] = SafeParcelReader.readBoolean(parcel, readHeader);
            } else {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            }
        }
        // Throws unless reading ended exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationSettingsStates(states[0], states[1], states[2], states[3], states[4], states[5]);
    }

    @Override // android.os.Parcelable.Creator
    public final LocationSettingsStates[] newArray(int size) {
        return new LocationSettingsStates[size];
    }
}
