/*
 * Immutable list backed by an array plus a separate size, so only the first size slots count as
 * elements. It reports its array, size and a zero offset to the ImmutableList base.
 */
package app.collect;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {

    public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int size;

    public RegularImmutableList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        // Copies only the first size elements, so the target needs at least size slots from index
        // 0.
        System.arraycopy(this.elements, 0, target, 0, this.size);
        return this.size;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against size, not the array length. With an array of 4 and a size
        // of 2, get(3) throws IndexOutOfBoundsException.
        Objects.checkIndex(index, this.size);
        Object result = this.elements[index];
        // Throws NullPointerException for a null slot, so no null element is ever returned.
        result.getClass();
        return result;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final Object[] getArray() {
        return this.elements;
    }
}
