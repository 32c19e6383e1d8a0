/*
 * Read-only view of a range of a parent ImmutableList. Element i of the view is parent element
 * offset + i, and no elements are copied.
 */
package location;

final class SubList extends ImmutableList {
    final transient int offset;
    final ImmutableList parent;
    final transient int size;

    SubList(ImmutableList parent, int fromIndex, int length) {
        this.parent = parent;
        this.offset = fromIndex;
        this.size = length;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against this view's size, then shifted. Example: with offset 2 and
        // size 3, get(0) reads parent.get(2) and get(2) reads parent.get(4).
        IndexChecks.checkElementIndex(index, this.size, "index");
        return this.parent.get(index + this.offset);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.size);
        // Nested ranges are taken straight from the parent by shifting both bounds by offset, so
        // views never wrap other views. Example: offset 2, subList(1,3) becomes
        // parent.subList(3,5).
        return this.parent.subList(fromIndex + this.offset, toIndex + this.offset);
    }

    @Override
    final int getOffsetIndex() {
        // The position in the shared backing array is the parent's offset plus this view's offset.
        return this.parent.getOffsetIndex() + this.offset;
    }

    @Override
    final int getEndIndex() {
        return this.parent.getOffsetIndex() + this.offset + this.size;
    }

    @Override
    final Object[] internalArray() {
        return this.parent.internalArray();
    }
}
