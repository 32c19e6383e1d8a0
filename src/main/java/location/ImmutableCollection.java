package location;

import java.util.AbstractCollection;

/**
 * Base of the immutable lists. Adding throws UnsupportedOperationException, and removing goes
 * through the iterators, which throw as well. Lists backed by an array expose it through
 * internalArray with their range in it.
 */
public abstract class ImmutableCollection extends AbstractCollection {
    ImmutableCollection() {
    }

    /**
     * Copies the elements into dst from offset on and returns the index after the last one.
     */
    int copyIntoArray(Object[] dst, int offset) {
        for (Object element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    /**
     * null when the elements are not held in one array.
     */
    Object[] internalArray() {
        return null;
    }

    int getOffsetIndex() {
        throw new UnsupportedOperationException();
    }

    int getEndIndex() {
        throw new UnsupportedOperationException();
    }
}
