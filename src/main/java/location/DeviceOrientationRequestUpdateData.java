/*
 * Parcelable message carrying an operation code, an optional DeviceOrientationRequestInternal and
 * two optional binder callbacks. The constructor turns the raw IBinder values into typed callback
 * interfaces. writeToParcel turns them back into binders under field ids 3 and 4, so the callbacks
 * can travel across processes. A null binder stays null in both directions.
 */
package location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import app.location.DeviceOrientationListener;
import app.location.DeviceOrientationListenerStub;

@SafeParcelable.Class(creator = "DeviceOrientationRequestUpdateDataCreator")
public final class DeviceOrientationRequestUpdateData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeviceOrientationRequestUpdateData> CREATOR = new DeviceOrientationRequestUpdateDataCreator();
    @SafeParcelable.Field(defaultValueUnchecked = "DeviceOrientationRequestUpdateData.OPERATION_ADD", id = 1)
    final int operation;
    @SafeParcelable.Field(defaultValueUnchecked = "null", id = 2)
    final DeviceOrientationRequestInternal request;
    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getDeviceOrientationListenerBinder", id = 3, type = "android.os.IBinder")
    final DeviceOrientationListener listener;
    @SafeParcelable.Field(defaultValueUnchecked = "null", getter = "getFusedLocationProviderCallbackBinder", id = 4, type = "android.os.IBinder")
    final FusedLocationProviderCallback fusedCallback;

    @SafeParcelable.Constructor
    DeviceOrientationRequestUpdateData(@SafeParcelable.Param(id = 1) int operation, @SafeParcelable.Param(id = 2) DeviceOrientationRequestInternal request, @SafeParcelable.Param(id = 3) IBinder listenerBinder, @SafeParcelable.Param(id = 4) IBinder fusedCallback) {
        this.operation = operation;
        this.request = request;
        FusedLocationProviderCallback callback = null;
        // A null binder gives a null listener. Otherwise the binder is wrapped through
        // DeviceOrientationListenerStub.asInterface.
        this.listener = listenerBinder == null ? null : DeviceOrientationListenerStub.asInterface(listenerBinder);
        if (fusedCallback != null) {
            // queryLocalInterface returns the local object when the binder lives in this process
            // under this descriptor, so calls skip IPC. For a remote binder it returns null, which
            // fails the instanceof test and leads to the proxy wrapper.
            IInterface queryLocalInterface = fusedCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (queryLocalInterface instanceof FusedLocationProviderCallback) {
                callback = (FusedLocationProviderCallback) queryLocalInterface;
            } else {
                callback = new FusedLocationProviderCallbackProxy(fusedCallback);
            }
        }
        this.fusedCallback = callback;
    }

    @Override
    public final void writeToParcel(Parcel out, int type) {
        int objectHeader = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.operation);
        SafeParcelWriter.writeParcelable(out, 2, this.request, type, false);
        // Each typed callback goes back to its binder through asBinder. A null callback is left
        // out of the parcel because of the false flag.
        SafeParcelWriter.writeIBinder(out, 3, this.listener == null ? null : this.listener.asBinder(), false);
        SafeParcelWriter.writeIBinder(out, 4, this.fusedCallback != null ? this.fusedCallback.asBinder() : null, false);
        SafeParcelWriter.finishObjectHeader(out, objectHeader);
    }
}
