/*
 * Integer encoding choices that ProtobufTag carries alongside each field tag.
 */
package app.collect;

public enum IntEncoding {
  DEFAULT,
  SIGNED,
  FIXED,
}
