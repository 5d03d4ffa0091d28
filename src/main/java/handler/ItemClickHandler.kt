package handler

/** A list's item click: the lambda the adapters are handed. */
typealias ItemClickHandler = (Any?) -> Any?
