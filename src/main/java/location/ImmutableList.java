/*
 * Base for read-only, random-access lists. Subclasses supply size and get, and the query,
 * iteration, equality and hash methods here are all built on those two. Every mutating List method
 * declared here throws UnsupportedOperationException. subList returns this, the shared EMPTY list
 * or a SubList view that reads through the parent. Iterators are ImmutableListItr instances over
 * the same get.
 */
package location;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * Shared by all empty lists. With size zero its position stays at 0 and cannot move, so
     * sharing it carries no state between callers.
     */
    private static final UnmodifiableListIterator EMPTY_ITR = new ImmutableListItr(RegularImmutableList.EMPTY, 0);

    public static ImmutableList emptyList() {
        return RegularImmutableList.EMPTY;
    }

    ImmutableList() {
    }

    @Override
    @Deprecated
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    int copyIntoArray(Object[] dst, int offset) {
        int i = 0;
        int size = size();
        while (i < size) {
            dst[i] = get(i);
            i++;
        }
        return size;
    }

    @Override
    public final boolean contains(Object object) {
        // Null is never contained, because indexOf returns -1 for null.
        return indexOf(object) >= 0;
    }

    @Override
    public final boolean equals(Object object) {
        // Equal only to another List of the same size whose elements are pairwise equal, as the
        // List contract requires. Sizes are compared first, so lists of different lengths return
        // without reading any elements.
        boolean equal = true;
        if (object == this) {
            return true;
        }
        if (object instanceof List) {
            List that = (List) object;
            int size = size();
            if (size != that.size()) {
                equal = false;
            } else if (that instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    if (!ObjectEquality.equal(get(i), that.get(i))) {
                        return false;
                    }
                }
            } else {
                Iterator<Object> iterator1 = iterator();
                Iterator<?> iterator2 = that.iterator();
                while (iterator1.hasNext()) {
                    if (iterator2.hasNext()) {
                        if (!ObjectEquality.equal(iterator1.next(), iterator2.next())) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                if (iterator2.hasNext()) {
                    return false;
                }
            }
        } else {
            equal = false;
        }
        return equal;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        // Example on a 5-element list: subList(0,5) returns this, subList(2,2) returns EMPTY, and
        // subList(1,4) returns a 3-element view starting at index 1.
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        int numberOfElements = toIndex - fromIndex;
        if (numberOfElements == size()) {
            return this;
        }
        if (numberOfElements == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new SubList(this, fromIndex, numberOfElements);
    }

    @Override
    public final int hashCode() {
        // Uses the same formula as List.hashCode, so equal lists hash alike across List types.
        // Example: a one-element list [a] gives 31 + a.hashCode(). Calling hashCode on each
        // element requires that no element is null.
        int hash = 1;
        int size = size();
        for (int i = 0; i < size; i++) {
            hash = (hash * 31) + get(i).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object object) {
        // A null query returns -1 without scanning.
        if (object == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final UnmodifiableListIterator listIterator(int index) {
        // The index is checked before the empty shortcut, so an empty list still validates the
        // index it is given.
        IndexChecks.checkPositionIndex(index, size(), "index");
        if (isEmpty()) {
            return EMPTY_ITR;
        }
        return new ImmutableListItr(this, index);
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object == null) {
            return -1;
        }
        // Scans backward, so the first match found is the highest matching index.
        for (int i = size() - 1; i >= 0; i--) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }
}
