/*
 * Immutable snapshot of which location sources, GPS, network location and BLE, are usable and
 * which are present, written in the SafeParcelable format. Each source has one usable flag and one
 * present flag, and every flag is a SafeParcelable field with its own id. The constructor takes
 * the flags in id order 1 to 6, and writeToParcel writes them in that same order through the
 * getters.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Id 1000 is reserved; the six flag ids 1 to 6 are taken.
 */
@SafeParcelable.Class(creator = "LocationSettingsStatesCreator")
@SafeParcelable.Reserved({1000})
public final class LocationSettingsStates extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationSettingsStates> CREATOR = new LocationSettingsStatesCreator();
    // Fields are declared out of id order; ids 1 to 3 are the usable flags and 4 to 6 the present
    // flags, and that id order is what the constructor and the wire format follow.
    @SafeParcelable.Field(id = 3, getter = "isBleUsable")
    private final boolean bleUsable;
    @SafeParcelable.Field(id = 6, getter = "isBlePresent")
    private final boolean blePresent;
    @SafeParcelable.Field(id = 4, getter = "isGpsPresent")
    private final boolean gpsPresent;
    @SafeParcelable.Field(id = 1, getter = "isGpsUsable")
    private final boolean gpsUsable;
    @SafeParcelable.Field(id = 5, getter = "isNetworkLocationPresent")
    private final boolean networkLocationPresent;
    @SafeParcelable.Field(id = 2, getter = "isNetworkLocationUsable")
    private final boolean networkLocationUsable;

    // Parameters go by id, not by declaration order: gpsUsable, networkLocationUsable, bleUsable,
    // gpsPresent, networkLocationPresent, blePresent. Swapping two booleans still compiles, so
    // check the order at each call site.
    @SafeParcelable.Constructor
    public LocationSettingsStates(@SafeParcelable.Param(id = 1) boolean gpsUsable, @SafeParcelable.Param(id = 2) boolean networkLocationUsable, @SafeParcelable.Param(id = 3) boolean bleUsable, @SafeParcelable.Param(id = 4) boolean gpsPresent, @SafeParcelable.Param(id = 5) boolean networkLocationPresent, @SafeParcelable.Param(id = 6) boolean blePresent) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
        this.bleUsable = bleUsable;
        this.gpsPresent = gpsPresent;
        this.networkLocationPresent = networkLocationPresent;
        this.blePresent = blePresent;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each flag is written through its getter under its id, so an override or a changed getter
        // changes what gets serialized.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, isGpsUsable());
        SafeParcelWriter.writeBoolean(parcel, 2, isNetworkLocationUsable());
        SafeParcelWriter.writeBoolean(parcel, 3, isBleUsable());
        SafeParcelWriter.writeBoolean(parcel, 4, isGpsPresent());
        SafeParcelWriter.writeBoolean(parcel, 5, isNetworkLocationPresent());
        SafeParcelWriter.writeBoolean(parcel, 6, isBlePresent());
        // Finishing the header stores the object's length so a reader can stop at the end or skip
        // unknown ids.
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    // Each getter only returns the value fixed at construction; none of them combines flags, so
    // usable and present must be checked apart.
    public final boolean isBlePresent() {
        return this.blePresent;
    }

    public final boolean isBleUsable() {
        return this.bleUsable;
    }

    public final boolean isGpsPresent() {
        return this.gpsPresent;
    }

    public final boolean isGpsUsable() {
        return this.gpsUsable;
    }

    public final boolean isNetworkLocationPresent() {
        return this.networkLocationPresent;
    }

    public final boolean isNetworkLocationUsable() {
        return this.networkLocationUsable;
    }
}
