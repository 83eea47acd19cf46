package app.repository

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import measurement.MeasurementHost
import measurement.UploadCallback
import measurement.UploadRow
import measurement.UploadService
import measurement.UploadStatus
import runnables.StoreTask

/**
 * Google Analytics measurement's sGTM upload result callback that R8 merged into HostFragment,
 * split out as it stood there: no file builds it, so it stays listed.
 */
class SgtmUploadCallback : UploadCallback {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Only 200, 204 and 304 with no exception count as success; any other code, or any exception,
     * is a failure. The row's status is stored as 1 for success and 2 for failure.
     */
    override fun onUploadResult(code: Int, error: IOException?, result: ByteArray?) {
        val service = first as UploadService
        val uploadStatus = second as AtomicReference<Any?>
        val row = third as UploadRow

        // Must run on the worker thread; the store is checked the same way before it is used.
        service.checkOnWorkerThread()
        val isSuccess = (code == 200 || code == 204 || code == 304) && error == null
        if (isSuccess) {
            service.logger().verbose.logValue("[sgtm] Upload succeeded for row_id", row.rowId)
        } else {
            service.logger().warning.logValues("[sgtm] Upload failed for row_id. response, exception", row.rowId, code, error)
        }

        val store = (service.host as MeasurementHost).statusStore()
        val status = UploadStatus(row.rowId, if (isSuccess) 1 else 2, row.rowInfo)
        store.checkOnWorkerThread()
        store.checkInitialized()
        val snapshot = store.snapshot(true)
        val task = StoreTask(16)
        task.store = store
        task.snapshot = snapshot
        task.status = status
        store.runTask(task)
        service.logger().verbose.logTagged(row.rowId, "[sgtm] Updated status for row_id", if (isSuccess) "SUCCESS" else "FAILURE")

        // The result is set and notifyAll is called under the same monitor, so a thread waiting on
        // uploadStatus wakes up and sees the value.
        synchronized(uploadStatus) {
            uploadStatus.set(isSuccess)
            (uploadStatus as Object).notifyAll()
        }
    }

}
