/*
 * Abstract map base that is Serializable; its store and its entry count are transient, so
 * serialization skips both.
 */
package app.collect;

import java.io.Serializable;
import java.util.Map;

public abstract class AbstractMapCache extends MapBase implements Serializable {

  /**
   * Transient, so it is null after deserialization until something sets it again.
   */
  public transient Map m_primaryStore;
  /**
   * Transient, so it reads zero after deserialization.
   */
  public transient int m_entryCount;
}
