/*
 * Returns DefaultHolder.instance on every call rather than creating an object.
 */
package app.data

object SharedInstanceProvider : () -> Any {
    override fun invoke(): Any { return DefaultHolder.instance }
}
