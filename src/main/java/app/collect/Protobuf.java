/*
 * Annotation type with no members; ProtobufTag implements it directly.
 */
package app.collect;

public @interface Protobuf {
}
