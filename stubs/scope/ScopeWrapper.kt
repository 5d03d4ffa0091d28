// Stand-in for a bundled library's four-part tuple.
package scope

class ScopeWrapper(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?)
