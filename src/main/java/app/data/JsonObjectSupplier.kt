package app.data

import functions.AdUnitInfo
import org.json.JSONObject

object JsonObjectSupplier : AdUnitInfo {
    /**
     * Each call returns a new empty JSONObject, so callers can fill it independently.
     */
    override fun invoke(): JSONObject {
        return JSONObject()
    }
}
