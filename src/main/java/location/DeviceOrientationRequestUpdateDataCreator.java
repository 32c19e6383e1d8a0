/*
 * Rebuilds a DeviceOrientationRequestUpdateData from a safe parcel. Field headers are read in turn
 * up to the object's end: ids 1 to 4 fill the operation, the orientation request and two binders,
 * and any other id is skipped.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceOrientationRequestUpdateDataCreator implements Parcelable.Creator<DeviceOrientationRequestUpdateData> {
    @Override
    public final DeviceOrientationRequestUpdateData createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // A missing operation reads as add (1); the other fields stay null.
        int operation = 1;
        DeviceOrientationRequestInternal request = null;
        IBinder listenerBinder = null;
        IBinder fusedCallback = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            // A repeated id overwrites the earlier value, so the last one in the parcel wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    operation = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    request = SafeParcelReader.createParcelable(in, header, DeviceOrientationRequestInternal.CREATOR);
                    break;
                case 3:
                    // Both binders are kept as raw IBinder objects, not wrapped in any interface.
                    listenerBinder = SafeParcelReader.readIBinder(in, header);
                    break;
                case 4:
                    fusedCallback = SafeParcelReader.readIBinder(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws unless the last field ended exactly at the position the header gave.
        SafeParcelReader.ensureAtEnd(in, end);
        return new DeviceOrientationRequestUpdateData(operation, request, listenerBinder, fusedCallback);
    }

    @Override
    public final DeviceOrientationRequestUpdateData[] newArray(int size) {
        return new DeviceOrientationRequestUpdateData[size];
    }
}
