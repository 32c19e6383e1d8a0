package location;

/**
 * Index checks for the immutable lists. Each returns quietly for a valid index and otherwise throws
 * IndexOutOfBoundsException naming the index, its description and the size.
 */
final class IndexChecks {
    /**
     * An element index must lie in [0, size).
     */
    static int checkElementIndex(int index, int size, String desc) {
        if (index < 0) {
            throw new IndexOutOfBoundsException(Strings.lenientFormat("%s (%s) must not be negative", desc, index));
        }
        if (index >= size) {
            throw new IndexOutOfBoundsException(Strings.lenientFormat("%s (%s) must be less than size (%s)", desc, index, size));
        }
        return index;
    }

    /**
     * A position index, a cursor between elements, must lie in [0, size].
     */
    static int checkPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            throw new IndexOutOfBoundsException(Strings.lenientFormat("%s (%s) must not be negative", desc, index));
        }
        if (index > size) {
            throw new IndexOutOfBoundsException(Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size));
        }
        return index;
    }

    /**
     * start and end must both be positions, and end must not come before start.
     */
    static void checkPositionIndexes(int start, int end, int size) {
        checkPositionIndex(start, size, "start index");
        checkPositionIndex(end, size, "end index");
        if (end < start) {
            throw new IndexOutOfBoundsException(Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start));
        }
    }
}
