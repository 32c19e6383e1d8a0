/*
 * Parcelable wrapper around a single Status, returned as a Result. Instances are written field by
 * field with SafeParcelWriter and rebuilt by the named creator class, so the field id used in
 * writeToParcel must match the @Field id.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * A simple result object for methods that only should return a status object.
 */
@SafeParcelable.Class(creator = "FusedLocationProviderResultCreator")
@SafeParcelable.Reserved({1000})
public final class FusedLocationProviderResult extends AbstractSafeParcelable implements Result {
	// Shared instance wrapping Status.RESULT_SUCCESS, for callers that only need to report
	// success.
	public static final FusedLocationProviderResult SUCCESS = new FusedLocationProviderResult(Status.RESULT_SUCCESS);
	public static final Parcelable.Creator<FusedLocationProviderResult> CREATOR = new FusedLocationProviderResultCreator();

	@Field(id = 1, getter = "getStatus")
	private final Status status;

	@Constructor
	public FusedLocationProviderResult(@Param(id = 1) Status status) {
		this.status = status;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// Begin and finish must bracket every field write, and finishObjectHeader closes the
		// header using the start position returned here.
		int startPosition = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeParcelable(dest, 1, status, flags, false);
		SafeParcelWriter.finishObjectHeader(dest, startPosition);

	}

	@Override
	public final Status getStatus() {
		return status;
	}
}
