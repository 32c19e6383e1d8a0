/*
 * Completes a pending ResultHolder with the LocationSettingsResult that arrives over binder.
 */
package location;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.Preconditions;

import app.location.LocationSettingsResult;

final class SettingsResultCallbackStub extends SettingsCallbacksStub {
    private final BaseImplementation.ResultHolder resultHolder;

    public SettingsResultCallbackStub(BaseImplementation.ResultHolder resultHolder) {
        // A null holder is rejected here with IllegalArgumentException, so
        // onLocationSettingsResult can use it without checking.
        Preconditions.checkArgument(resultHolder != null, "listener can't be null.");
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onLocationSettingsResult(LocationSettingsResult settingsResult) {
        this.resultHolder.setResult(settingsResult);
    }
}
