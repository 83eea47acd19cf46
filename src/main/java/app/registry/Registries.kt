package app.registry

object Registries {
    /** The component registered under [key] (a class hash), or null when none is. */
    fun find(registry: Map<Int, Any>, key: Int): Any? = registry[key]
}
