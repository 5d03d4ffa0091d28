/*
 * Interface that exposes a single int through getValue.
 */
package app.collect;

public interface ValueProvider {
  int getValue();
}
