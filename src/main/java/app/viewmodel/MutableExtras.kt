/*
 * Copies the values of a CreationExtras into its own map for lookup by key. The no-argument
 * constructor starts from DefaultExtras.
 */
package app.viewmodel

class MutableExtras(initialExtras: CreationExtras) : CreationExtras() {
    init {
        values.putAll(initialExtras.values)
    }

    override fun get(key: CreationExtrasKey): Any? = values[key]

    constructor() : this(DefaultExtras)
}
