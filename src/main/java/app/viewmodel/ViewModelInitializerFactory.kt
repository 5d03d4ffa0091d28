/*
 * Creates view models by invoking the first initializer whose clazz equals the requested class,
 * passing it the extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelInitializerFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: MutableExtras): T {
        val targetClass = modelClass.kotlin
        val viewModel = initializers
            .firstOrNull { it.clazz == targetClass }
            ?.initializer
            ?.invoke(extras) as? T

        // Throws when no initializer matches, or when the matching one yields null.
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${targetClass.qualifiedName}"
        )
    }
}
