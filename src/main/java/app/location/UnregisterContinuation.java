package app.location;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Turns the Task<Boolean> of a listener removal into the Task<Void> callers get. The result is not
 * read, so the returned task succeeds once the removal has finished, whatever its outcome.
 */
final class UnregisterContinuation implements Continuation<Boolean, Void> {
    static final UnregisterContinuation INSTANCE = new UnregisterContinuation();

    @Override
    public final Void then(Task<Boolean> task) {
        return null;
    }
}
