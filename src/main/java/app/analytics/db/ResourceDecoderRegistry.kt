@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

/**
 * The Glide resource decoder registry that R8 merged into UserPropertyDao (kind 16: the bucket
 * priority list and the decoder entries per bucket), split out as it stood there. No project file builds
 * UserPropertyDao(16) or calls its entry lookups, so it stays listed.
 */
class ResourceDecoderRegistry {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> {
                this.primary = ArrayList<String>()
                this.secondary = HashMap<String, MutableList<Any?>>()
            }
        }
    }

    @Synchronized
    fun getOrAddEntryList(bucket: String): MutableList<Any?> {
        val buckets = this.primary as ArrayList<String>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val entriesByBucket = this.secondary as HashMap<String, MutableList<Any?>>
        var entries = entriesByBucket[bucket]
        if (entries == null) {
            entries = ArrayList()
            entriesByBucket[bucket] = entries
        }
        return entries
    }

    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in this.primary as ArrayList<String>) {
            val entries = (this.secondary as HashMap<String, List<q6.c_2<*, *>>>)[bucket] ?: continue
            for (entry in entries) {
                if (entry.a.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.b)) {
                    if (!result.contains(entry.b)) {
                        result.add(entry.b)
                    }
                }
            }
        }
        return result
    }
}
