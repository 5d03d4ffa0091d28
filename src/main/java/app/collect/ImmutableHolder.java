/*
 * Holds seven parts taken from a SharedConfig, each cast once at construction to its concrete type
 * and kept in a final field. A config field of another type makes the constructor throw
 * ClassCastException, and a null field is stored as null.
 */
package app.collect;

import shared.SharedConfig;

public final class ImmutableHolder {
    public final ListHolder listField;
    public final MapHolder mapField;
    public final SetHolder setField;
    public final FieldPair tableField;
    public final OffsetFieldPair iteratorField;
    public final FieldDescriptor sequenceField;
    public final IndexTable indexField;

    public ImmutableHolder(SharedConfig config) {
        this.listField = (ListHolder) config.list;
        this.mapField = (MapHolder) config.map;
        this.setField = (SetHolder) config.set;
        this.tableField = (FieldPair) config.table;
        this.iteratorField = (OffsetFieldPair) config.iterator;
        this.sequenceField = (FieldDescriptor) config.sequence;
        this.indexField = (IndexTable) config.index;
    }
}
