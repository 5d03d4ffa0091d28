package app.collect;

import java.util.Iterator;
import java.util.Set;

/**
 * asList casts this to ImmutableEntrySet, so only that subclass can build the list view.
 */
public abstract class ImmutableSetBase<E> extends ImmutableCollectionBase<E> implements Set<E> {
    public transient ImmutableList<E> asListView;

    public abstract AsListHolder createAsList();

    /**
     * Determines whether the specified object is equal to this immutable set.
     *
     * @param other the object to compare with this set
     * @return true if the other object is a set with the same elements; false otherwise
     */
    @Override
    public final boolean equals(Object other) {
        // An identity check returns true before any size or element work is done.
        if (other == this) {
            return true;
        }
        if (other == this || !(other instanceof Set)) {
            return false;
        }
        Set<?> otherSet = (Set<?>) other;
        // A set holding elements of the wrong type or nulls can make containsAll throw. Those
        // cases count as unequal rather than propagating.
        try {
            // Checking size first means that containsAll in one direction is enough to prove
            // equality.
            return size() == otherSet.size() && containsAll(otherSet);
        } catch (NullPointerException | ClassCastException invalid) {
            return false;
        }
    }

    /**
     * Computes the hash code for this immutable set.
     *
     * @return the hash code value for this set
     */
    @Override
    public final int hashCode() {
        // Summing the element hashes, with null counted as 0, makes the result independent of
        // order, as the Set contract requires.
        int hash = 0;
        Iterator<E> iterator = this.iterator();
        while (iterator.hasNext()) {
            E element = iterator.next();
            int elemHash = element == null ? 0 : element.hashCode();
            hash += elemHash;
        }
        return hash;
    }

    /**
     * Returns an immutable list view of this set's elements, created on first use.
     *
     * @return an immutable list view of this set's elements
     */
    public final ImmutableList<E> asList() {
        ImmutableList<E> listView = asListView;
        // The view is created once and cached in a transient field, so after deserialization it is
        // rebuilt on first use.
        if (listView == null) {
            ImmutableEntrySet set = (ImmutableEntrySet) this;
            asListView = listView = new ImmutableAsList(set);
        }
        return listView;
    }
}
