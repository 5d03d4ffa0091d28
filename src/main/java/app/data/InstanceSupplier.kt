/*
 * Function object that returns a new AdBaseController on every call.
 */
package app.data

object InstanceSupplier : () -> Any {
    override fun invoke(): AdBaseController {
        return AdBaseController()
    }
}
