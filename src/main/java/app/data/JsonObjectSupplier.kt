/*
 * Function object that returns a new empty JSONObject on every call.
 */
package app.data

import org.json.JSONObject

object JsonObjectSupplier : () -> Any {
    override fun invoke(): JSONObject {
        return JSONObject()
    }
}
