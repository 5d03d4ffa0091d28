package types

/** The empty annotation set (Kotlin's EmptySet) under the name the config reader uses. */
object TypeProvider : Set<Annotation> by emptySet()
