/*
 * Implements the Protobuf annotation interface by hand and carries a field tag and an IntEncoding.
 * annotationType reports Protobuf.class, as the Annotation contract requires.
 */
package app.collect;

public final class ProtobufTag implements Protobuf {
  public final int tag;
  public final IntEncoding intEncoding;

  public ProtobufTag(int tag,
    IntEncoding intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  @Override public Class annotationType() {
    return Protobuf.class;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Protobuf)) {
      return false;
    }

    Protobuf other = (Protobuf) o;
    return tag == ((ProtobufTag) other).tag
        && intEncoding.equals(((ProtobufTag) other).intEncoding);
  }

  /**
   * Each member's hash is XORed with a fixed constant and the two results are added, so equal tag
   * and intEncoding values always give equal hashes.
   */
  @Override public int hashCode() {
    return (tag ^ 0xde0d66) + (intEncoding.hashCode() ^ 0x79ad669e);
  }

  @Override public String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag
        + "intEncoding=" + intEncoding
        + ")";
  }
}
