/*
 * Iterator base whose remove throws UnsupportedOperationException, so iterators built on it cannot
 * change their source.
 */
package location;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    protected UnmodifiableIterator() {
    }
}
