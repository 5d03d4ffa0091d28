package deferred

typealias LazyValue<T> = Lazy<T>
