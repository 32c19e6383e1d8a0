/*
 * Binder interface with one callback that receives a LocationSettingsResult.
 */
package location;

import android.os.IInterface;

import app.location.LocationSettingsResult;

public interface SettingsCallbacks extends IInterface {
    public abstract void onLocationSettingsResult(LocationSettingsResult locationSettingsResult);
}
