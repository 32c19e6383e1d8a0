/*
 * Bidirectional, read-only list iterator over indexes 0 to size-1. The size is fixed at
 * construction, and subclasses supply only getAt.
 */
package location;

import java.util.NoSuchElementException;

abstract class IndexedListIterator extends UnmodifiableListIterator {
    private final int size;
    /**
     * The cursor sits between elements: next reads at position and then advances, while previous
     * steps back and then reads. Example: at position 2, next returns element 2 and leaves the
     * cursor at 3, and a following previous returns element 2 again.
     */
    private int position;

    protected IndexedListIterator(int size, int position) {
        IndexChecks.checkPositionIndex(position, size, "index");
        this.size = size;
        this.position = position;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return getAt(this.position++);
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return getAt(--this.position);
    }

    protected abstract Object getAt(int i);

    @Override
    public final boolean hasNext() {
        if (this.position < this.size) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPrevious() {
        if (this.position > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }
}
