// Stand-ins for the bundled immutable-collection library's base types.
package app.collect;

import java.util.AbstractList;

public abstract class ImmutableList<E> extends AbstractList<E> {
    public int copyIntoArray(Object[] target) {
        Object[] all = toArray();
        System.arraycopy(all, 0, target, 0, all.length);
        return all.length;
    }
    public int getSize() { return size(); }
    public int getOffset() { return 0; }
    public Object[] getArray() { return toArray(); }
}

final class ImmutableAsList extends ImmutableList {
    final ImmutableEntrySet set;
    ImmutableAsList(ImmutableEntrySet set) { this.set = set; }
    @Override public Object get(int index) { return set.toArray()[index]; }
    @Override public int size() { return set.size(); }
}
