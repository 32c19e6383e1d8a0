package location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The base class for a client-side IInterface proxy object. This provides the base implementation
 * of the IInterface.
 */
public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    /**
     * Creates a new RemoteProxy object using the binder and descriptor for the interface. The
     * descriptor will be written to outgoing Parcels.
     */
    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * Sends a transaction for the interface to a binder and returns the reply.
     */
    protected final Parcel transactForReply(int transactCode, Parcel data) {
        // The caller owns the returned reply and must recycle it; data is always recycled here, so
        // the caller must not reuse it.
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make a blocking call that waits for the reply.
            binder.transact(transactCode, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply, before any reply data is
            // read.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } catch (RemoteException e) {
            reply.recycle();
            // This throw only satisfies the compiler; sneakyThrow itself throws.
            throw sneakyThrow(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Sends a transaction with no reply.
     */
    protected final void transactVoid(int transactCode, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(transactCode, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Writes the interface token for the binder to a Parcel and returns it.
     */
    protected final Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so the unchecked cast lets a checked exception escape
        // without a throws clause.
        throw (T) thrown;
    }
}
