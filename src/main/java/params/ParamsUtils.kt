package params

/**
 * Helpers for analytics event parameters.
 */
object ParamsUtils {

    /**
     * A new insertion-ordered copy of [source], for an event's parameters that the caller then
     * reads into a bundle. [map] must not be null; [name] names it in the failure (the same check
     * and copy as app.coroutine.resume.Utils.copyMap, typed by the parameters' own key and value).
     */
    @JvmStatic
    fun <K, V> copyParams(name: String, map: Map<K, V>?, source: Map<K, V>): LinkedHashMap<K, V> {
        if (map == null) throw NullPointerException("Parameter specified as non-null is null: $name")
        return LinkedHashMap(source)
    }

    /** The same copy, under the names other callers use (DispatchLambda, ItemClickHandler, alipay SwitchFunction). */
    @JvmStatic
    fun <K, V> merge(name: String, map: Map<K, V>?, source: Map<K, V>): LinkedHashMap<K, V> = copyParams(name, map, source)

    @JvmStatic
    fun <K, V> withNested(name: String, map: Map<K, V>?, source: Map<K, V>): LinkedHashMap<K, V> = copyParams(name, map, source)

    @JvmStatic
    fun <K, V> copyToLinkedMap(name: String, map: Map<K, V>?, source: Map<K, V>): LinkedHashMap<K, V> = copyParams(name, map, source)
}
