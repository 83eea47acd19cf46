package app.analytics13

import app.analytics.entity.EventEntity
import app.config4.ReferenceFunctionAdapter
import app.dispatch6.SwitchCallable
import app.feature.support.PagingState
import app.location4.ActionDispatcher
import app.logging.log
import app.network4.AwsAnalyticsClient
import app.sheets2.currentIsoTimestamp
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil

internal class EventUploader(
    private val serverUrl: String,
    private val logger: SwitchCallable,
) {
    private val uploadInProgress = AtomicBoolean(false)
    private val retryScheduled = AtomicBoolean(false)

    var initializer = CompletableDeferred<Unit>()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    var deviceId: String? = null
    var sessionId: String? = null
    var appKey: String? = null
    var appVersion: String? = null
    var fallbackHandler: Lambda<*>? = null
    var errorListener: ((Exception) -> Unit)? = null

    /** [errorListener] under the name AnalyticsConfigCollector sets it by (AwsAnalytics.onAwsError). */
    var onError: ((Exception) -> Unit)?
        get() = errorListener
        set(value) {
            errorListener = value
        }
    var uploadConfig: CheckoutInfoCallbacks? = null

    private var batchSize: Int = BATCH_SIZE
    private var batchSizeReduced: Boolean = false
    private var pendingEventName: String? = null

    /** The server the batches go to, for the upload's log line (location4.ActionDispatcher 14). */
    internal val uploadUrl: String
        get() = serverUrl

    var storage: PagingState? = null

    /**
     * [initializer] under the name AnalyticsConfigCollector completes once it has set [storage]
     * (EventCacheWriter awaits it before it reads the storage).
     */
    var storageReady: CompletableDeferred<Unit>
        get() = initializer
        set(value) {
            initializer = value
        }

    /** [appKey] under the name AnalyticsConfigCollector sets: the upload sends it as user_id_hash. */
    var userIdHash: String?
        get() = appKey
        set(value) {
            appKey = value
        }

    /** [appVersion] under the name AnalyticsConfigCollector sets: the upload sends it as sso_hash. */
    var ssoHash: String?
        get() = appVersion
        set(value) {
            appVersion = value
        }

    /** [uploadConfig] under the name AnalyticsConfigCollector sets: the upload's meta info. */
    var metaInfo: CheckoutInfoCallbacks?
        get() = uploadConfig
        set(value) {
            uploadConfig = value
        }

    /** The app's version name, kept by AnalyticsConfigCollector for the meta info it builds. */
    var versionName: String? = null

    /** Where AnalyticsConfigCollector reads the client's IP address from for the meta info. */
    var ipAddress: (() -> String)? = null

    /**
     * Applies the config's timeout: user properties older than [duration] milliseconds are deleted,
     * as the mini-app uploader's deleteOlderEvents applies its config's maxAgeMillis (CountingCollector
     * launches it on every config, where AnalyticsConfigCollector launches this). No storage, nothing.
     */
    suspend fun setTimeout(duration: Long) {
        storage?.deleteUserPropertiesOlderThan(duration)
    }

    /**
     * Drops the queued events and the storage and starts a fresh [initializer], as the mini-app
     * uploader's resetState does (AnalyticsConfigCollector, when the config no longer enables aws).
     */
    suspend fun clearCache() {
        storage?.clearEvents()
        storage = null
        initializer = CompletableDeferred()
    }

    suspend fun enqueueEvent(
        name: String,
        params: JSONObject,
        internal: Boolean,
    ) {
        val storage = storage ?: return

        storage.insert(
            EventEntity(
                name = name,
                paramsJson = params.toString(),
                timestamp = currentIsoTimestamp(),
                internal = internal,
            )
        )

        // Drop the oldest events once the queue grows past its cap
        val total = storage.count()
        if (total > MAX_QUEUE) {
            // The trim count always evaluates to 20, so each insert past the cap removes at most
            // twenty of the oldest rows.
            val trim = minOf(maxOf(1, 100), 20)
            val cutoff = storage.trimOldest(trim)
            storage.deleteBefore(cutoff)
        }

        val count = storage.count()
        log().onValue("totalEventCount = ${storage.count()}, threshold = $UPLOAD_THRESHOLD")

        if (count > UPLOAD_THRESHOLD) {
            uploadPending()
        } else {
            scheduleRetry()
        }
    }

    suspend fun uploadPending(isReducedSizeRetryAttempt: Boolean = false) {
        val storage = storage ?: return
        // Only one upload runs at a time; a concurrent caller returns without waiting.
        if (uploadInProgress.getAndSet(true)) return

        val total = storage.count()
        // The reduced size applies only to 413 retries; ordinary uploads start again at the full
        // batch size.
        val size = if (isReducedSizeRetryAttempt) batchSize else BATCH_SIZE
        val actualBatchSize = minOf(size, total)

        if (actualBatchSize <= 0) {
            uploadInProgress.set(false)
            return
        }

        try {
            uploadBatch(actualBatchSize)
        } catch (e: Exception) {
            errorListener?.invoke(
                Exception("Failed to upload events to server, ${e.message}", e)
            )
        }
    }

    private suspend fun uploadBatch(actualBatchSize: Int) {
        val storage = storage ?: return
        try {
            log().schedule(ActionDispatcher(this, 14))

            val ids = storage.loadIds()
            val events = storage.loadBatch(actualBatchSize)
            if (events.isEmpty()) {
                log().warn(
                    "Aws events size in db is null, also " +
                    "batchSize is $actualBatchSize"
                )
                uploadInProgress.set(false)
                return
            }

            val uploadResult =
                AwsAnalyticsClient.sendAnalyticsRequest(
                    serverUrl,
                    logger,
                    appKey,
                    appVersion,
                    uploadConfig,
                    deviceId,
                    sessionId,
                    events,
                    ids,
                )
            if (uploadResult.isSuccessful) {
                // Only after a successful response are the sent rows removed, so failed batches
                // stay queued for the next attempt.
                val trimmed = storage.trimOldest(actualBatchSize)
                storage.deleteBefore(trimmed)
            } else {
                // HTTP 413 means the payload was too large, so the batch is halved and retried at
                // once instead of waiting for the next trigger.
                if (uploadResult.code == 413) {
                    // A single event that is still too large gets dropped before shrinking again
                    if (batchSizeReduced && batchSize == 1) {
                        val result = storage.trimOldest(actualBatchSize)
                        storage.deleteBefore(result)
                    }
                    batchSizeReduced = true
                    val currentCount = storage.count()
                    // Halves the smaller of queue size and current batch size, rounding up: 50
                    // becomes 25, 13, 7, 4, 2, then 1.
                    batchSize = ceil(
                        minOf(currentCount, batchSize).toDouble() / 2
                    ).toInt()
                    // The flag must be released before the recursive call, or uploadPending would
                    // return immediately.
                    uploadInProgress.set(false)
                    errorListener?.invoke(
                        Exception(
                            "Request too large, will decrease size and attempt to reupload"
                        )
                    )
                    uploadPending(true)
                    return
                } else {
                    uploadInProgress.set(false)
                    errorListener?.invoke(
                        Exception("Upload failed, response code = ${uploadResult.code}")
                    )
                    return
                }
            }

            uploadInProgress.set(false)

            val count = storage.count()
            if (count > UPLOAD_THRESHOLD) {
                // Keeps draining while the queue stays above the threshold, carrying over the
                // reduced size if one is in effect.
                uploadPending(batchSizeReduced)
            } else {
                // Below the threshold, the batch size goes back to the default for the next
                // upload.
                batchSizeReduced = false
                batchSize = BATCH_SIZE
            }
        } catch (e: Exception) {
            // Every failure path must clear the in-progress flag, or no later upload could start.
            uploadInProgress.set(false)
            throw e
        }
    }

    private suspend fun scheduleRetry() {
        // At most one delayed flush waits at a time; extra inserts during the delay add no more
        // timers.
        if (retryScheduled.getAndSet(true)) return

        delay(FLUSH_DELAY_MS)
        retryScheduled.set(false)
        uploadPending()
    }

    companion object {
        private const val UPLOAD_THRESHOLD = 30
        private const val BATCH_SIZE = 50
        private const val MAX_QUEUE = 1000
        private const val FLUSH_DELAY_MS = 30_000L
    }
}
