/*
 * A single shared empty list usable wherever a List<Any?> is expected.
 */
package app.collections

object EmptyList : List<Any?> by emptyList()
