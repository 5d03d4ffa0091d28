// Stand-ins for the value types that a bundled library's tuple-unpacking holders cast their parts to.
package app.collect

open class BaseHolder(@JvmField val first: Any?) { @JvmField var second: Any? = null; @JvmField var third: Any? = null }
class FieldKind; class FieldName; class FieldMode; class FieldValue
class ListHolder; class MapHolder; class SetHolder; class FieldDescriptor; class IndexTable
abstract class MapBase
