/*
 * Each invoke resolves the ServiceContainer from AudioController.current.scope and returns its
 * adParser value; instance is a shared, zero-arity provider.
 */
package app.session

import kotlin.jvm.internal.Lambda

import services.AdParser
import services.AudioController
import services.ServiceContainer

class LazyProvider(arity: Int) : Lambda<AdParser>(arity), () -> AdParser {
    override fun invoke(): AdParser {
        val audioManager = (AudioController.current.scope.resolve() as ServiceContainer).adParser.value
        return audioManager as AdParser
    }

    companion object {
        @JvmField
        val instance = LazyProvider(0)
    }
}
