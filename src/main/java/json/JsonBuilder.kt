package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/** Moshi's builder under the name the config reader uses. */
class JsonBuilder {
    val builder = Moshi.Builder()

    fun addFactory(factory: JsonAdapter.Factory) = apply { builder.add(factory) }
}
