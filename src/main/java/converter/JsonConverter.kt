package converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import json.JsonBuilder
import java.lang.reflect.Type

/** Moshi under the name the config reader uses. */
class JsonConverter(builder: JsonBuilder) {
    private val moshi = builder.builder.build()

    fun getAdapter(type: Type, annotations: Set<Annotation>, fieldName: String?): JsonAdapter<Any> =
        moshi.adapter(type, annotations, fieldName)
}

/** The adapter factory the config reader adds: Kotlin classes, read by reflection. */
class TypeAdapterFactory(val type: Int) : JsonAdapter.Factory by KotlinJsonAdapterFactory()
