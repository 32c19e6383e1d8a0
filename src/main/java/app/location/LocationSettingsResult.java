/*
 * Parcelable result of a location settings check, pairing a Status with the LocationSettingsStates
 * found, and serving as the Result type that LocationSettingsResponse wraps.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Id 1000 is reserved and must not be given to a new field.
 */
@SafeParcelable.Class(creator = "LocationSettingsResultCreator")
@SafeParcelable.Reserved({1000})
public final class LocationSettingsResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<LocationSettingsResult> CREATOR = new LocationSettingsResultCreator();
    // Field ids, not declaration order, fix the layout: status is 1 and states are 2, the order
    // writeToParcel uses.
    @SafeParcelable.Field(id = 2, getter = "getLocationSettingsStates")
    private final LocationSettingsStates locationSettingsStates;
    @SafeParcelable.Field(id = 1, getter = "getStatus")
    private final Status status;

    @SafeParcelable.Constructor
    public LocationSettingsResult(@SafeParcelable.Param(id = 1) Status status, @SafeParcelable.Param(id = 2) LocationSettingsStates locationSettingsStates) {
        this.status = status;
        this.locationSettingsStates = locationSettingsStates;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // The getters are what get written, and false means a null value writes no field at all
        // instead of a null marker.
        SafeParcelWriter.writeParcelable(parcel, 1, getStatus(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, getLocationSettingsStates(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public final LocationSettingsStates getLocationSettingsStates() {
        return this.locationSettingsStates;
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }
}
