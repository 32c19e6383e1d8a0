/*
 * Iterator over an ImmutableList that reads each element through the list's get, while
 * IndexedListIterator handles moving the cursor.
 */
package location;

final class ImmutableListItr extends IndexedListIterator {
    private final ImmutableList list;

    ImmutableListItr(ImmutableList list, int index) {
        super(list.size(), index);
        this.list = list;
    }

    @Override
    protected final Object getAt(int i) {
        return this.list.get(i);
    }
}
