// Stand-ins for the descriptor, entry key and value producer that app.viewmodel.ResultCache (a bundled
// library's per-descriptor cache) names.
package app.cache

fun interface ValueProducer { fun invoke(): Any? }

val entryKey = Any()
