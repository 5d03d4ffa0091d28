// Stand-ins for the bundled immutable-collection library's set and list views.
package app.collect

abstract class ImmutableCollectionBase<E> : java.util.AbstractCollection<E>()
class AsListHolder
abstract class ImmutableEntrySet : ImmutableSetBase<Any?>()
