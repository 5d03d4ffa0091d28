/*
 * Unpacks a JsonPair into a typed name and value by casting both slots.
 */
package app.collect;

import common.JsonPair;

public final class FieldPair {
  public final FieldName key;
  public final FieldValue value;

  public FieldPair(JsonPair orig) {
    this.key = (FieldName) orig.first;
    this.value = (FieldValue) orig.second;
  }
}
