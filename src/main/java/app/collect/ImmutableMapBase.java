package app.collect;

import common.Messages;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Every method that casts this to ImmutableMapImpl assumes that is the runtime class. Any other
 * subclass gets ClassCastException from those methods.
 */
public abstract class ImmutableMapBase<K, V> implements Map<K, V>, Serializable {
    public transient ImmutableEntrySet<K, V> entrySet;
    public transient ImmutableValues<V> values;
    public transient ImmutableKeySet<K> keySet;

    /**
     * A null result means the key is absent, so null values cannot be told apart from missing
     * keys.
     */
    public abstract V get(Object key);

    /**
     * Returns the immutable set of the mappings in this map, creating it on first use.
     *
     * @return the immutable set of map entries
     */
    @Override
    public final ImmutableSetBase<Entry<K, V>> entrySet() {
        // The set is built lazily once and then reused. It reads the entries array and size of the
        // implementation directly.
        ImmutableEntrySet<K, V> result = entrySet;
        if (result == null) {
            ImmutableMapImpl<K, V> impl = (ImmutableMapImpl<K, V>) this;
            entrySet = result = new ImmutableEntrySet<>(impl, impl.entries, impl.size);
        }
        return result;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * Checks whether the map contains the specified key.
     *
     * @param key the key to look up
     * @return true if the key exists in the map
     */
    @Override
    public final boolean containsKey(Object key) {
        // This relies on get returning null only for keys that are absent.
        return get(key) != null;
    }

    /**
     * Checks whether the map contains the specified value.
     *
     * @param value the value to look up
     * @return true if the value exists in the map
     */
    @Override
    public final boolean containsValue(Object value) {
        // This shares the lazily created values view with values(), so whichever runs first
        // creates it.
        ImmutableList<V> currentValues = values;
        if (currentValues == null) {
            ImmutableMapImpl<K, V> impl = (ImmutableMapImpl<K, V>) this;
            // Offset 1 selects the values from the entries array, where keyset() uses offset 0 for
            // the keys.
            currentValues = values = new ImmutableValues<>(impl.entries, 1, impl.size);
        }
        return currentValues.contains(value);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Map)) {
            return false;
        }
        Map<?, ?> otherMap = (Map<?, ?>) other;
        // Comparing entry sets makes equality independent of order and of the other map's class.
        return entrySet().equals(otherMap.entrySet());
    }

    @Override
    public final V getOrDefault(Object key, V defaultValue) {
        V value = get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public final int hashCode() {
        // Summing the entry hashes keeps equal maps at equal hashes whatever their iteration
        // order, which the Map contract requires.
        int hash = 0;
        Iterator<Entry<K, V>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<K, V> entry = iterator.next();
            hash += entry == null ? 0 : entry.hashCode();
        }
        return hash;
    }

    /**
     * Checks whether the map is empty.
     *
     * @return true if the map contains no entries
     */
    @Override
    public final boolean isEmpty() {
        return ((ImmutableMapImpl<K, V>) this).size() == 0;
    }

    /**
     * Returns the immutable set of the keys in this map, creating it on first use.
     *
     * @return the immutable set of keys
     */
    @Override
    public final Set<K> keySet() {
        ImmutableKeySet<K> result = keySet;
        if (result == null) {
            ImmutableMapImpl<K, V> impl = (ImmutableMapImpl<K, V>) this;
            // Offset 0 selects the keys from the same entries array that values() reads at offset
            // 1.
            ImmutableList<K> adapted = new ImmutableValues<>(impl.entries, 0, impl.size);
            keySet = result = new ImmutableKeySet<>(impl, adapted);
        }
        return result;
    }

    @Override
    public final V put(K k, V v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> m) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final V remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int entryCount = ((ImmutableMapImpl<K, V>) this).size;
        // A negative size is rejected here, before it can reach the capacity arithmetic.
        if (entryCount < 0) {
            throw new IllegalArgumentException(Messages.concatMessage("size cannot be negative but was: ", entryCount));
        }

        // Multiplying as a long keeps large sizes from overflowing int. For example, 3 entries
        // give 24 characters.
        long capacity = (long) entryCount * 8;
        // The cap of 2^30 keeps the int cast and the initial allocation bounded.
        StringBuilder builder = new StringBuilder((int) Math.min(capacity, 1073741824L));
        builder.append('{');

        boolean first = true;
        Iterator<Entry<K, V>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<K, V> entry = iterator.next();
            if (!first) {
                builder.append(", ");
            }
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            first = false;
        }
        return builder.append('}').toString();
    }

    @Override
    public final Collection<V> values() {
        ImmutableList<V> result = values;
        if (result == null) {
            ImmutableMapImpl<K, V> impl = (ImmutableMapImpl<K, V>) this;
            result = values = new ImmutableValues<>(impl.entries, 1, impl.size);
        }
        return result;
    }
}
