/*
 * Saves a fetched services page into the session source and the disk source, each stamped with the
 * current time so that later reads can age blocks against their lifetimes. Only the block list is
 * kept, because the bottom sheet and the analytics parts are written as null.
 */
package app.services.page

import analytics5.ActionType as EntryKind
import app.banners.AbstractOffer
import app.banners.BlocksItem
import app.cache.sources.CacheSources
import app.keys2.ParcelHelpers
import app.mapping3.SuccessState
import app.mapping3.UpdateRequest
import com.google.firebase.messaging.o_2
import java.util.Calendar

class CachePageSaver(private val store: o_2, private val result: SuccessState) {

    fun save() {
        with((store.p as Lazy<*>).value as CacheSources) {
            val pageData = result.data
            // Memory keeps every block that has a memory or a disk cache policy
            sessionSource.value = UpdateRequest(Calendar.getInstance().timeInMillis, BlocksItem(pageData.blocks.mapNotNullTo(ArrayList<AbstractOffer>()) { block ->
                val memory = block.source?.session
                val disk = block.source?.disk
                when {
                    // When a block has both policies, the session policy's type alone decides
                    // whether a PLACEHOLDER block is replaced by the offer from get().
                    memory != null -> if (memory.type == EntryKind.PLACEHOLDER) block.get() as AbstractOffer else block
                    disk != null -> if (disk.type == EntryKind.PLACEHOLDER) block.get() as AbstractOffer else block
                    else -> null
                }
            }, null, null))
            // Disk keeps only the blocks that have a disk cache policy
            runCatching { diskSource.writeCache(UpdateRequest(Calendar.getInstance().timeInMillis, BlocksItem(pageData.blocks.mapNotNullTo(ArrayList<AbstractOffer>()) { block ->
                val disk = block.source?.disk
                // A failed disk write is only logged, so the session copy set above stays in place
                // and save() returns normally.
                if (disk != null) (if (disk.type == EntryKind.PLACEHOLDER) block.get() as AbstractOffer else block) else null
            }, null, null))) }.onFailure { ParcelHelpers.logger(diskSource).onError(it) }
        }
    }
}
