/*
 * Wraps a DeviceOrientationRequest, a list of clients and an optional tag as a safe-parcelable
 * value that can be sent through a Parcel. writeToParcel writes the three fields under ids 1 to 3.
 * DeviceOrientationRequestInternalCreator reads them back and falls back to the static defaults
 * declared here for any field missing from the parcel. Equality compares all three fields, while
 * the hash uses only the request.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import androidx.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.List;

import com.google.android.gms.location.DeviceOrientationRequest;

@SafeParcelable.Class(creator = "DeviceOrientationRequestInternalCreator")
public final class DeviceOrientationRequestInternal extends AbstractSafeParcelable {
    /**
     * Empty list the creator uses when the parcel has no field 2. It comes from
     * Collections.emptyList, so it cannot be added to.
     */
    @VisibleForTesting
    static final List DEFAULT_CLIENTS = Collections.emptyList();
    /**
     * Request built with the default output period. The creator starts from this one object
     * whenever field 1 is absent, so all such instances share it.
     */
    static final DeviceOrientationRequest DEFAULT_DEVICE_ORIENTATION_REQUEST = new DeviceOrientationRequest.Builder(DeviceOrientationRequest.OUTPUT_PERIOD_DEFAULT).build();
    /**
     * Reads instances back from a Parcel. The field ids it switches on must match the ids written
     * in writeToParcel.
     */
    public static final Parcelable.Creator<DeviceOrientationRequestInternal> CREATOR = new DeviceOrientationRequestInternalCreator();
    @SafeParcelable.Field(defaultValueUnchecked = "DeviceOrientationRequestInternal.DEFAULT_DEVICE_ORIENTATION_REQUEST", id = 1)
    final DeviceOrientationRequest deviceOrientationRequest;
    @SafeParcelable.Field(defaultValueUnchecked = "DeviceOrientationRequestInternal.DEFAULT_CLIENTS", id = 2)
    final List clients;
    @SafeParcelable.Field(defaultValueUnchecked = "null", id = 3)
    final String tag;

    /**
     * Stores the arguments as given, so the caller's list object is held directly. hashCode needs
     * the request to be non-null.
     */
    @SafeParcelable.Constructor
    DeviceOrientationRequestInternal(@SafeParcelable.Param(id = 1) DeviceOrientationRequest deviceOrientationRequest, @SafeParcelable.Param(id = 2) List clients, @SafeParcelable.Param(id = 3) String tag) {
        this.deviceOrientationRequest = deviceOrientationRequest;
        this.clients = clients;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DeviceOrientationRequestInternal)) {
            return false;
        }
        DeviceOrientationRequestInternal other = (DeviceOrientationRequestInternal) obj;
        // Objects.equal treats two nulls as equal, so a null clients list or a null tag matches
        // another null.
        if (Objects.equal(this.deviceOrientationRequest, other.deviceOrientationRequest) && Objects.equal(this.clients, other.clients) && Objects.equal(this.tag, other.tag)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal objects always have equal requests, so hashing only the request stays consistent
        // with equals. Objects that differ only in clients or tag share a hash.
        return this.deviceOrientationRequest.hashCode();
    }

    @Override
    public final String toString() {
        String requestText = String.valueOf(this.deviceOrientationRequest);
        String clientsText = String.valueOf(this.clients);
        String tagText = this.tag;
        // The capacity is only a sizing hint and does not change the output. String.valueOf keeps
        // a null tag from throwing here, and append prints it as tag='null'.
        StringBuilder stringBuilder = new StringBuilder((((77 + String.valueOf(requestText).length()) + String.valueOf(clientsText).length()) + String.valueOf(tagText).length()));
        stringBuilder.append("DeviceOrientationRequestInternal{deviceOrientationRequest=");
        stringBuilder.append(requestText);
        stringBuilder.append(", clients=");
        stringBuilder.append(clientsText);
        stringBuilder.append(", tag='");
        stringBuilder.append(tagText);
        stringBuilder.append("'}");
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int type) {
        // The header and finish calls record the object's length, so readers can find its end or
        // skip it. The false flag means a null field is left out of the parcel rather than
        // written, and on reading it comes back as the creator's default.
        int objectHeader = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, this.deviceOrientationRequest, type, false);
        SafeParcelWriter.writeTypedList(out, 2, this.clients, false);
        SafeParcelWriter.writeString(out, 3, this.tag, false);
        SafeParcelWriter.finishObjectHeader(out, objectHeader);
    }
}
