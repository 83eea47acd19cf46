package app.feature.support

import java.util.Collections

/**
 * Media3's HTTP request properties snapshot (HttpDataSource.RequestProperties.getSnapshot: an
 * unmodifiable copy made once) that R8 merged into SupportHolder (the Int constructor), split out as
 * it stood there. No project file builds SupportHolder over a kind alone or calls getCachedMap, so it
 * stays listed.
 */
class RequestProperties {
    /**
     * Kind 20 leaves payload null. Any other kind gets an empty map, which getCachedMap expects.
     */
    constructor(i2: Int) {
        kind = i2
        when (i2) {
            20 -> Unit
            else -> payload = HashMap<Any?, Any?>()
        }
    }

    // Selects which of the merged variants this instance implements
    val kind: Int
    var payload: Any? = null
    var extra: Any? = null


    /**
     * Synchronized so concurrent callers build the snapshot only once. Later changes to payload
     * are not seen after the first call.
     */
    @Synchronized
    fun getCachedMap(): Map<*, *> {
        if (extra == null) {
            // Copied before wrapping, so the returned map does not change when payload does.
            extra = Collections.unmodifiableMap(HashMap(payload as HashMap<Any?, Any?>))
        }
        return extra as Map<*, *>
    }
}
