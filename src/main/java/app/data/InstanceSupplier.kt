package app.data

import functions.AdUnitInfo

object InstanceSupplier : AdUnitInfo {
    /**
     * Each call builds a new AdBaseController, so callers never share an instance.
     */
    override fun invoke(): AdBaseController {
        return AdBaseController()
    }
}
