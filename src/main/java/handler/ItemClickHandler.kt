package handler

/** A list's item click: the lambda the adapters are handed (listener.AdUnitStatus is the same). */
typealias ItemClickHandler = (Any?) -> Any?
