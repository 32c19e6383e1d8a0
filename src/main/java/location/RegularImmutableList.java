/*
 * ImmutableList backed by an array whose first size slots hold the elements. The array is stored
 * without copying, so it must not change afterwards or the list changes with it.
 */
package location;

import java.util.Objects;

final class RegularImmutableList extends ImmutableList {
    /**
     * Shared empty instance, returned by emptyList and by empty subList calls.
     */
    static final ImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);
    final transient Object[] array;
    private final transient int size;

    RegularImmutableList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.size, "index");
        // requireNonNull throws NullPointerException if a slot holds null, so every element must
        // be non-null.
        return Objects.requireNonNull(this.array[index]);
    }

    @Override
    final int copyIntoArray(Object[] dst, int offset) {
        System.arraycopy(this.array, 0, dst, 0, this.size);
        return this.size;
    }

    @Override
    final int getOffsetIndex() {
        return 0;
    }

    /**
     * Together with getOffsetIndex, this marks the used range [0, size) of internalArray.
     */
    @Override
    final int getEndIndex() {
        return this.size;
    }

    @Override
    final Object[] internalArray() {
        return this.array;
    }
}
