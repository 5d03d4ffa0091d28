/*
 * Final BaseHolder subclass that only passes its value to the superclass constructor.
 */
package app.collect;

public final class ValueHolder extends BaseHolder {
  public ValueHolder(Object value) {
    super(value);
  }
}
