/*
 * Supplier that returns a new UrlParser on every invoke call.
 */
package app.data

internal object ParserFactory : Function0<Any> {
    override fun invoke(): Any {
        return UrlParser()
    }
}
