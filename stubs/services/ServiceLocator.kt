// Stand-in for FirebaseApp's component lookup (not served), under its bundled name: a component is
// made on its first request and kept.
package services

class ServiceLocator {
    private val components = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: Class<T>): T = components.getOrPut(type) { type.getDeclaredConstructor().newInstance() } as T

    companion object {
        private val app = ServiceLocator()

        @JvmStatic
        fun getInstance() = app
    }
}
