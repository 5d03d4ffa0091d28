/*
 * Unpacks a ScopeWrapper's four slots into a kind, a name, a mode and Integer flags by casting
 * each one; a slot of the wrong type throws ClassCastException.
 */
package app.collect;

import scope.ScopeWrapper;

public final class FieldInfo {
  public final FieldKind kind;
  public final FieldName type;
  public final FieldMode mode;
  public final Integer flags;

  public FieldInfo(ScopeWrapper in) {
    this.kind = (FieldKind) in.first;
    this.type = (FieldName) in.second;
    this.mode = (FieldMode) in.third;
    this.flags = (Integer) in.fourth;
  }
}
