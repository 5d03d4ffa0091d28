// Koin's lazy-injection lambda (KoinJavaComponent.inject) under a bundled name: resolves the class from Koin.
package providers

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class LazyValue(val type: Class<*>, val qualifier: Qualifier?, val parameters: ParametersDefinition?, flags: Int) : () -> Any? {
    override fun invoke(): Any? = KoinJavaComponent.get(type, qualifier, parameters)
}
