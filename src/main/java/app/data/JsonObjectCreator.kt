/*
 * Parses its argument as a JSON object; non-String input throws ClassCastException, malformed text
 * JSONException.
 */
package app.data

import org.json.JSONObject

internal class JsonObjectCreator : Function1<Any?, Any?> {
    companion object {
        @JvmField
        val jsonFactory: JsonObjectCreator = JsonObjectCreator()
    }

    override fun invoke(p1: Any?): Any {
        return JSONObject(p1 as String)
    }
}
