// Stand-in for the map holder app.viewmodel.ResultCache copies from (a bundled library's).
package app.common

class MapHolder(val map: Map<Any?, Any?>)
