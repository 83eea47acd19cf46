package app.paths

import analytics5.ActionType as EntryKind
import app.banners.AbstractOffer
import app.banners.BlocksItem
import app.cache.CacheHolder
import app.paging2.DelegateHolder
import groups.EntityConverters
import java.util.Calendar

/**
 * A writer for the cache that writes the data to the cache.
 */
class CacheWriter(
    /**
     * The disk source to write data to.
     */
    private val diskSource: EntityConverters,
    /**
     * The session source to write data to.
     */
    private val sessionSource: DelegateHolder,
) {
    /**
     * Write the data to the cache.
     * @param data the data to write
     */
    fun write(data: BlocksItem) {
        // Write the data to the session source.
        run {
            val sessionTtlRes = data.blocks.map {
                val sessionRes = it.source?.session
                val diskRes = it.source?.disk
                if (sessionRes != null) {
                    when (sessionRes.type) {
                        EntryKind.PLACEHOLDER -> {
                            @Suppress("USELESS_CAST")
                            it.normalized() as AbstractOffer
                        }
                        else -> {
                            it
                        }
                    }
                } else if (diskRes != null) {
                    when (diskRes.type) {
                        EntryKind.PLACEHOLDER -> {
                            @Suppress("USELESS_CAST")
                            it.normalized() as AbstractOffer
                        }
                        else -> {
                            it
                        }
                    }
                } else {
                    null
                }
            }.filterNotNull()
            val sessionData = BlocksItem(sessionTtlRes, null, null)
            CacheHolder(Calendar.getInstance().timeInMillis, data = sessionData).apply {
                sessionSource.data = this
            }
        }
        // Write the data to the disk source.
        run {
            val ttlRes = data.blocks.map {
                it.source?.disk?.let { ttl ->
                    when (ttl.type) {
                        EntryKind.PLACEHOLDER -> {
                            @Suppress("USELESS_CAST")
                            it.normalized() as AbstractOffer
                        }

                        else -> {
                            it
                        }
                    }
                }
            }.filterNotNull()
            val diskData = BlocksItem(ttlRes, null, null)
            diskSource.save(CacheHolder(Calendar.getInstance().timeInMillis, data = diskData))
        }
    }
}
