/*
 * Wraps a LocationRequest so it can travel as a safe parcelable. writeToParcel puts the request
 * under id 1 inside an object header, and CREATOR reads the same layout back, skipping ids it does
 * not know.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

/**
 * The LocationRequest as the location service receives it inside LocationRequestUpdateData. Only id
 * 1, the request, goes on the wire.
 */
public final class LocationRequestInternal extends AbstractSafeParcelable {
    /**
     * Mirror of writeToParcel. A parcel without id 1 yields a wrapper whose request is null.
     */
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new Parcelable.Creator<LocationRequestInternal>() {
        @Override
        public LocationRequestInternal createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            LocationRequest request = null;
            while (in.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(in);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    request = SafeParcelReader.createParcelable(in, header, LocationRequest.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(in, header);
                }
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return new LocationRequestInternal(request);
        }

        @Override
        public LocationRequestInternal[] newArray(int size) {
            return new LocationRequestInternal[size];
        }
    };

    final LocationRequest request;

    LocationRequestInternal(LocationRequest request) {
        this.request = request;
    }

    /**
     * The tag is not sent; the service learns the caller from the binder call itself.
     */
    public static LocationRequestInternal create(String tag, LocationRequest request) {
        return new LocationRequestInternal(request);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader reserves the header and returns its position, and finishObjectHeader
        // then fills in the object's length. The fields must therefore be written between the two
        // calls.
        int objectHeader = SafeParcelWriter.beginObjectHeader(out);
        // false means a null request writes no field at all rather than a null marker, and the
        // reader then leaves the request null.
        SafeParcelWriter.writeParcelable(out, 1, this.request, flags, false);
        SafeParcelWriter.finishObjectHeader(out, objectHeader);
    }
}
