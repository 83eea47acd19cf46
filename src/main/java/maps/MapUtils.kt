package maps

/**
 * Read-only map helpers of the newer code (the standard library's map builders, under the names
 * the callers use; Java callers reach them as statics).
 *
 * Every map returned is a new read-only view the caller does not share with the arguments, except
 * the empty map, which is the one shared empty instance.
 */
object MapUtils {

    @JvmStatic
    fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap()

    @JvmStatic
    fun <K, V> empty(): Map<K, V> = emptyMap()

    @JvmStatic
    fun <K, V> defaultMap(): Map<K, V> = emptyMap()

    /** The security parameters a request carries when none were given: none. */
    @JvmStatic
    fun defaultSecurityParams(): Map<String, String> = emptyMap()

    /** A map of [pairs] in their order; a later pair replaces an earlier one with the same key. */
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    @JvmStatic
    fun <K, V> toMap(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)

    @JvmStatic
    fun <K, V> toMap(pairs: Iterable<Pair<K, V>>): Map<K, V> = pairs.toMap()

    /** A read-only copy of [map], in its iteration order. */
    @JvmStatic
    fun <K, V> toMap(map: Map<out K, V>): Map<K, V> = map.toMap()

    @JvmStatic
    fun <K, V> readOnlyCopy(map: Map<out K, V>): Map<K, V> = toMap(map)

    @JvmStatic
    fun <K, V> singleEntryMap(key: K, value: V): Map<K, V> = kotlin.collections.mapOf(key to value)

    /** The entries of [first] and then of [second]; on a shared key [second]'s value wins. */
    @JvmStatic
    fun <K, V> plus(first: Map<out K, V>, second: Map<out K, V>): Map<K, V> = first + second

    @JvmStatic
    fun <K, V> merge(first: Map<out K, V>, second: Map<out K, V>): Map<K, V> = plus(first, second)

    @JvmStatic
    fun <K, V> mergeMaps(first: Map<out K, V>, second: Map<out K, V>): Map<K, V> = plus(first, second)

    @JvmStatic
    fun <K, V> newMap(): Map<K, V> = emptyMap()

    @JvmStatic
    fun <K, V> create(): Map<K, V> = emptyMap()

    /** A new mutable map of [pairs], in their order. */
    @JvmStatic
    fun <K, V> linkedMapOf(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> = kotlin.collections.linkedMapOf(*pairs)

    @JvmStatic
    fun <K, V> copy(map: Map<out K, V>): Map<K, V> = toMap(map)

    @JvmStatic
    fun <K, V> asMap(map: Map<out K, V>): Map<K, V> = toMap(map)

    @JvmStatic
    fun <K, V> toMapOrNull(map: Map<out K, V>?): Map<K, V>? = map?.let { toMap(it) }

    /** The entries of [map] as key-value pairs, in its order. */
    @JvmStatic
    fun <K, V> toEntryList(map: Map<out K, V>): List<Pair<K, V>> = map.toList()

    /**
     * A new mutable copy of [map] for the caller to add to; [map] must not be null ([name] is its
     * name in the failure message). [defaults] is the same map at every call site.
     */
    @JvmStatic
    fun <K, V> copyOf(name: String, map: Map<out K, V>?, defaults: Map<out K, V>?): MutableMap<K, V> {
        requireNotNull(map) { "$name must not be null" }
        return LinkedHashMap<K, V>(defaults ?: emptyMap()).apply { putAll(map) }
    }

    @JvmStatic
    fun <K, V> copyParams(name: String, map: Map<out K, V>?, defaults: Map<out K, V>?): MutableMap<K, V> =
        copyOf(name, map, defaults)
}
