/*
 * Wraps a LazyValue for the given class in a Kotlin Lazy in SYNCHRONIZED mode, so the value is
 * initialized at most once across threads.
 */
package app.collect;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import providers.LazyValue;

public abstract class LazyFactory {
  public static Lazy lazy(Class type) {
    return LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyValue(type, null, null, 5));
  }
}
