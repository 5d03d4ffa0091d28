package reflection

/**
 * Raised when a property's delegate can't be read; which constructor is used decides how the
 * message is built.
 */
class DelegateAccessException : Exception {
    constructor(message: String, kind: Int) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    // Kind 1 carries the fixed message for a property whose delegate is not accessible
    constructor(cause: IllegalAccessException?, kind: Int) : super(
        if (kind != 1) cause?.toString() else "Cannot obtain the delegate of a non-accessible property. Use \"isAccessible = true\" to make the property accessible",
        cause
    )
}
