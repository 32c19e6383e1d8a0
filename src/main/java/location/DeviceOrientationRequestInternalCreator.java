/*
 * Rebuilds a DeviceOrientationRequestInternal from a safe-parcel. It reads fields tagged 1 to 3,
 * in any order, until the object's recorded end, and starts each field from the same default the
 * class declares.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

import com.google.android.gms.location.DeviceOrientationRequest;

public final class DeviceOrientationRequestInternalCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // Reads the object header and returns the parcel position where this object ends. The loop
        // below must not read past it.
        int end = SafeParcelReader.validateObjectHeader(in);
        DeviceOrientationRequest deviceOrientationRequest = DeviceOrientationRequestInternal.DEFAULT_DEVICE_ORIENTATION_REQUEST;
        List list = DeviceOrientationRequestInternal.DEFAULT_CLIENTS;
        String tag = null;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value. An
        // unknown id is skipped by its recorded length, so a parcel with extra fields can still be
        // read.
        while (in.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(in);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(in, readHeader);
                    } else {
                        tag = SafeParcelReader.createString(in, readHeader);
                    }
                } else {
                    // Clients are read as ClientIdentity items.
                    list = SafeParcelReader.createTypedList(in, readHeader, ClientIdentity.CREATOR);
                }
            } else {
                deviceOrientationRequest = SafeParcelReader.createParcelable(in, readHeader, DeviceOrientationRequest.CREATOR);
            }
        }
        // Fails if the read position is not exactly at the recorded end, for example when a field
        // overran the object.
        SafeParcelReader.ensureAtEnd(in, end);
        return new DeviceOrientationRequestInternal(deviceOrientationRequest, list, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DeviceOrientationRequestInternal[size];
    }
}
