/*
 * Task that unregisters the listener whose ListenerHolder is stored in holderRef by asking client
 * to remove it by its key. The holder must be set before execute runs, or checkNotNull throws. A
 * null key means nothing is removed, and a RemoteException during removal is swallowed.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.atomic.AtomicReference;

import callback.Executable;

public final class RemoveListenerTask implements Executable {
    public final LocationApiImpl client;
    public final AtomicReference holderRef;

    @Override
    public final void execute() {
        // The holder is read when the task runs, not when it is built, so it can be filled in
        // after construction.
        ListenerHolder.ListenerKey key = Preconditions.checkNotNull((ListenerHolder) this.holderRef.get()).getListenerKey();
        if (key != null) {
            try {
                client.removeListener(key, null);
            } catch (RemoteException ignored) {
                // no-op
            }
        }
    }

    public RemoveListenerTask(LocationApiImpl client, AtomicReference holderRef) {
        this.client = client;
        this.holderRef = holderRef;
    }
}
