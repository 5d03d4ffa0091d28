/*
 * Function object that gathers the constants of eight enum types into one flat list, in the order
 * they sit in the array.
 */
package app.data

object AllEnumValuesProvider : () -> Any {
    override fun invoke(): Any {
        val os = arrayOfNulls<Array<out Any>>(8)
        var i = 0
        os[0] = MediaType.values()
        os[1] = PlacementType.values()
        os[2] = ErrorCode.values()
        os[3] = ErrorType.values()
        os[4] = AssetType.values()
        os[5] = LoadState2.values()
        os[6] = CacheState.values()
        os[7] = ShowState.values()
        // Summing the sizes first lets the list be allocated once at exact capacity.
        var totalSize = 0
        for (i2 in 0 until 8) {
            totalSize += os[i2]!!.size
        }
        val list = ArrayList<Any>(totalSize)
        while (i < 8) {
            list.addAll(os[i]!!)
            i++
        }
        return list
    }
}
