/*
 * Abstract Closeable base that exposes a NONE constant, set to zero during static initialization.
 */
package app.collect;

import java.io.Closeable;
import java.util.HashMap;

public abstract class ClosableBase implements Closeable {
  public static final int NONE;

  static {
    NONE = 0;
    new HashMap<>();
  }
}
