package app.core2

import java.util.Collections
import java.util.WeakHashMap
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.common.api.ApiException

/**
 * The Play services pending result tracker that R8 merged into TaggedHolder (kind 11: the pending
 * results and task completion sources, failed with a status when the client disconnects), split
 * out as it stood there. No file builds it with kind 11 or calls it; it stays listed.
 */
class PendingResultTracker(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) {

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            11 -> {
                this.primary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
                this.secondary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
            }
        }
    }

    fun cancelPending(status: Status, forceAll: Boolean) {
        // Both maps are copied under their own locks, so callbacks run on snapshots and never
        // while a lock is held.
        val hashMap = synchronized(this.primary as Map<*, *>) {
            HashMap<Any?, Any?>(this.primary as Map<*, *>)
        }
        val hashMap2 = synchronized(this.secondary as Map<*, *>) {
            HashMap<Any?, Any?>(this.secondary as Map<*, *>)
        }
        for (entry in hashMap.entries) {
            // Unless forceAll is set, only entries whose value is true are failed.
            if (!forceAll && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as BasePendingResult<*>).forceFailureUnlessReady(status)
        }
        for (entry2 in hashMap2.entries) {
            if (!forceAll && !(entry2.value as Boolean)) {
                continue
            }
            (entry2.key as D7.j_2).c(ApiException(status))
        }
    }
}
