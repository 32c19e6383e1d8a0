/*
 * Status callback binder whose onResult discards every Status it receives.
 */
package location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;

final class NoOpStatusCallback extends IStatusCallback.Stub {
    NoOpStatusCallback(LocationApiImpl client) {
    }

    @Override
    public final void onResult(Status status) {
    }
}
