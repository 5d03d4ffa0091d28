// Stand-in for the service the feedback screen submits to (its name is obfuscated; no server here): keeps what is submitted.
package feedback

class ItemDiffCallback {
    fun submit(text: String, email: String?, attachment: Any?) {
        submitted += text
    }

    companion object {
        val submitted = mutableListOf<String>()
    }
}
