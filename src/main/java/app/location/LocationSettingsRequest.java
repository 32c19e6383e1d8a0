/*
 * Parcelable request listing the location requests whose settings should be checked, plus two
 * flags; it is written in the SafeParcelable format and read back by
 * LocationSettingsRequestCreator.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ids 4, 5 and 1000 are reserved, so new fields must not reuse them or older readers would misread
 * the data.
 */
@SafeParcelable.Class(creator = "LocationSettingsRequestCreator")
@SafeParcelable.Reserved({4, 5, 1000})
public final class LocationSettingsRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationSettingsRequest> CREATOR = new LocationSettingsRequestCreator();
    @SafeParcelable.Field(defaultValue = "false", id = 2, getter = "alwaysShow")
    private final boolean alwaysShow;
    @SafeParcelable.Field(id = 3, getter = "needBle")
    private final boolean needBle;
    // Field id 1 holds the requests; ids decide the wire layout, not the order of declaration.
    @SafeParcelable.Field(id = 1, getter = "getLocationRequests")
    private final List locationRequests;

    @SafeParcelable.Constructor
    LocationSettingsRequest(@SafeParcelable.Param(id = 1) List<LocationRequest> locationRequests, @SafeParcelable.Param(id = 2) boolean alwaysShow, @SafeParcelable.Param(id = 3) boolean needBle) {
        this.locationRequests = locationRequests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // The false argument means a null list writes nothing for id 1, so the reader's list stays
        // null rather than empty; the unmodifiable view keeps the writer from changing the list.
        SafeParcelWriter.writeTypedList(parcel, 1, Collections.unmodifiableList(this.locationRequests), false);
        SafeParcelWriter.writeBoolean(parcel, 2, this.alwaysShow);
        SafeParcelWriter.writeBoolean(parcel, 3, this.needBle);
        // Finishing the header records the object's total size, which the creator uses as its end
        // position.
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public static final class Builder {
        /**
         * Requests gather here in the order they were added; both flags start false.
         */
        private final ArrayList requests = new ArrayList();
        private boolean alwaysShow = false;
        private boolean needBle = false;

        public Builder addLocationRequest(LocationRequest request) {
            // Null requests are skipped, so the list never holds null items.
            if (request != null) {
                this.requests.add(request);
            }
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(this.requests, this.alwaysShow, this.needBle);
        }
    }
}
