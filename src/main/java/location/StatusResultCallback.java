/*
 * Maps fused-provider callbacks onto a StatusLocationCallback. A failed result reports its status
 * with no location, and an availability call reports success with no location.
 */
package location;

import com.google.android.gms.common.api.Status;

final class StatusResultCallback extends FusedLocationProviderCallbackStub {
    final StatusLocationCallback callback;

    StatusResultCallback(LocationApiImpl client, StatusLocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(FusedLocationProviderResult result) {
        // A successful result produces no call on the callback.
        if (!result.getStatus().isSuccess()) {
            this.callback.onStatusLocation(result.getStatus(), null);
        }
    }

    @Override
    public final void onLocationAvailability() {
        this.callback.onStatusLocation(Status.RESULT_SUCCESS, null);
    }
}
