/*
 * A mutable box holding one value of any type, null allowed.
 */
package app.util

class TypedHolder(@JvmField var value: Any?)
