package app.viewmodel

class MutableExtras(initialExtras: ItemDiffCallback) : ItemDiffCallback() {
    init {
        // This copies the entries once, so later changes to initialExtras are not seen.
        values.putAll(initialExtras.values)
    }

    override fun get(key: AdNetwork): Any? = values[key]

    constructor() : this(DefaultExtras)
}
