package app.ui.util

import android.text.TextUtils
import app.call.status.TagFormatter
import app.call.status.TransferProcessFragment
import app.call.status.WorkItem
import app.workutil.EnqueueTask
import com.bumptech.glide.d_2
import ui.input.OperationImpl
import java.util.ArrayList
import java.util.HashSet

/**
 * A named continuation of work requests that keeps the string ids of its requests.
 */
class WorkContinuationImpl : d_2 {
    @JvmField
    val workManager: WorkManagerHolder
    @JvmField
    val name: String?
    @JvmField
    val requests: List<out WorkItem>?
    @JvmField
    val stringIds: ArrayList<String>
    @JvmField
    val allIds: ArrayList<String>
    @JvmField
    var enqueued = false
    @JvmField
    var lastResult: OperationImpl? = null

    constructor(
        workManager: WorkManagerHolder,
        name: String?,
        requests: List<out WorkItem>?
    ) {
        this.workManager = workManager
        this.name = name
        this.requests = requests
        // requests must not be null, because !! throws. Both lists start with the same ids in
        // request order.
        stringIds = ArrayList(requests!!.size)
        allIds = ArrayList()
        for (i in requests!!.indices) {
            val id = requests!![i].id.toString()
            stringIds.add(id)
            allIds.add(id)
        }
    }

    val operation: TransferProcessFragment?
        /**
         * Enqueues this continuation unless it is already enqueued and returns the last result.
         */
        get() {
            // While not yet enqueued, each read submits a fresh EnqueueTask.
            if (!enqueued) {
                // Only enqueue if not already enqueued.
                val runnable = EnqueueTask(this)
                workManager.taskExecutor.executeTask(runnable)
                // lastResult holds the operation from the latest enqueue, and reads after
                // enqueuing return that same value.
                lastResult = runnable.operation
            } else {
                TagFormatter.getInstance()
                TextUtils.join(", ", stringIds)
            }
            return lastResult
        }

    companion object {
        init {
            TagFormatter.tagWithPrefix("WorkContinuationImpl")
        }

        /**
         * Returns a new, empty set of work ids for the given continuation.
         */
        @JvmStatic
        fun newIdSet(continuation: WorkContinuationImpl): HashSet<Any?> {
            val workSpecIds: HashSet<Any?> = HashSet()
            return workSpecIds
        }
    }
}
