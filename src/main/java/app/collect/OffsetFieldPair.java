/*
 * Unpacks a BaseHolder's three slots into a name, a value and a Long offset by casting; a slot of
 * the wrong type throws ClassCastException.
 */
package app.collect;

public final class OffsetFieldPair {
  public final FieldName first;
  public final FieldValue second;
  public final Long offset;

  public OffsetFieldPair(BaseHolder in) {
    this.first = (FieldName) in.first;
    this.second = (FieldValue) in.second;
    this.offset = (Long) in.third;
  }
}
