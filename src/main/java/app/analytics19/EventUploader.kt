/*
 * Stores analytics events in a local repository and uploads them to a server in batches.
 * trackEvent inserts an event, trims the store when it grows past its cap, then either flushes at
 * once or schedules a delayed flush. flush picks a batch size and calls uploadEvents, which
 * deletes the sent batch on success and halves the batch on a 413 response before retrying. The
 * isUploading flag lets only one upload run at a time, and every upload path clears it before any
 * further flush.
 */
package app.analytics19

import app.analytics.db.AnalyticsRepository
import app.logging.logger
import app.analytics20.EventDb
import app.analytics21.AnalyticsRequests
import app.json.JsonUtils
import app.sheets2.IsoTimestamps
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import kotlin.math.min

internal class EventUploader(private var serverUrl: String) {
    lateinit var sessionId: String
    var deviceId: String? = null
    var userAgent: String? = null
    var apiKey: String? = null
    var authToken: String? = null
    var eventStorage: AnalyticsRepository? = null
    var uploadConfig: LoggerMetaInfo? = null
    /**
     * Cap on the stored count reported by clearUserProperties; above it trackEvent removes
     * removalSize events.
     */
    private var maxBatchSize = 1000
    /**
     * Set after a 413 response so later forced flushes keep the shrunken currentBatchSize; reset
     * once the backlog drops to flushThreshold or less after a successful upload.
     */
    private var tooLarge = false
    private var currentBatchSize = 50
    var errorHandler: ((Exception) -> Unit)? = null
    private val isUploading = AtomicBoolean(false)
    private val isFlushing = AtomicBoolean(false)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var eventQueue = CompletableDeferred<Unit>()
    private var flushThreshold = 30
    private var flushIntervalMs = 30_000
    private var defaultBatchSize = 50
    private var maxBatchChunk = 20
    var maxEventSize = 1024
    private var maxPropertyCount = 4000

    suspend fun trackEvent(eventName: String, properties: JSONObject, miniAppName: String) {
        val storage = eventStorage ?: return
        val propertiesJsonString = properties.toString()
        val storeEvent = EventDb(
            id = null,
            name = eventName,
            miniAppName = miniAppName,
            timestamp = IsoTimestamps.currentIsoTimestamp(),
            params = propertiesJsonString
        )
        storage.insertEvent(storeEvent)
        if (storage.clearUserProperties() > maxBatchSize) {
            // With maxBatchSize 1000 and maxBatchChunk 20 this is min(max(1, 100), 20) = 20; the
            // value returned by deleteEventsByType for that size is passed to deleteEventsBefore.
            val removalSize = minOf(maxOf(1, maxBatchSize / 10), maxBatchChunk)
            storage.deleteEventsBefore(storage.deleteEventsByType(removalSize))
        }
        val count = storage.clearUserProperties()
        logger().debug("totalEventCount = ${storage.clearUserProperties()}, threshold = $flushThreshold")
        // Above flushThreshold (30) the upload starts now; otherwise resetAndFlush waits
        // flushIntervalMs so small bursts go out together.
        if (count > flushThreshold) {
            flush(false)
        } else {
            resetAndFlush()
        }
    }

    private suspend fun uploadEvents(batchSize: Int) {
        val storage = eventStorage ?: return
        try {
            logger().info { "Uploading events to $serverUrl" }
            val properties = storage.getUserProperties()
            val events = storage.getEvents(batchSize)
            if (events.isEmpty()) {
                logger().warn("Kibana events size in db is null, also batchSize is $batchSize")
                // Clears the upload flag so the next flush can start.
                isUploading.set(false)
                return
            }

            // Upload the events
            val response = AnalyticsRequests.sendEvents(
                url = serverUrl,
                userIdHash = apiKey,
                ssoHash = authToken,
                appMeta = uploadConfig,
                appsFlyerId = deviceId,
                advertisingId = sessionId,
                events = events,
                userProperties = properties
            )
            if (response.isSuccessful) {
                val parsedToDeleteSize = storage.deleteEventsByType(batchSize)
                storage.deleteEventsBefore(parsedToDeleteSize)
                // Cleared before the follow-up flush; otherwise flush's getAndSet guard would see
                // an upload still running and skip it.
                isUploading.set(false)
                if (storage.clearUserProperties() > flushThreshold) {
                    // Passes tooLarge so a backlog left after a 413 keeps the reduced batch size
                    // instead of going back to defaultBatchSize.
                    flush(tooLarge)
                } else {
                    tooLarge = false
                    currentBatchSize = defaultBatchSize
                }
            } else if (response.code == 413) {
                // A single event that is still too large gets dropped
                if (tooLarge && currentBatchSize == 1) {
                    val parsedToDeleteSize = storage.deleteEventsByType(batchSize)
                    storage.deleteEventsBefore(parsedToDeleteSize)
                }
                tooLarge = true
                // Halves the smaller of the stored count and the current size, rounding up: 40
                // stored with currentBatchSize 50 gives ceil(40 / 2.0) = 20; at size 1 it stays 1,
                // which lets the branch above drop that event on the next 413.
                currentBatchSize = ceil(
                    min(storage.clearUserProperties(), currentBatchSize) / 2.0
                ).toInt()
                isUploading.set(false)
                errorHandler?.invoke(
                    Exception("Request too large, will decrease size and attempt to reupload")
                )
                flush(true)
            } else {
                isUploading.set(false)
                errorHandler?.invoke(Exception("Upload failed, response code = ${response.code}"))
            }
        } catch (e: Exception) {
            // Frees the flag before rethrowing; flush catches the exception and reports it through
            // errorHandler.
            isUploading.set(false)
            throw e
        }
    }

    fun limitProperties(properties: JSONObject): JSONObject {
        // Above maxPropertyCount the truncated result is returned without shortening its string
        // values.
        if (properties.length() > maxPropertyCount) {
            properties.logger().warn("Warning: too many properties (more than $maxPropertyCount) in JSONObject, truncating.")
            return JsonUtils.truncate(properties, maxPropertyCount)
        }
        // Strings longer than maxEventSize (1024) are cut to their first 1024 characters; the same
        // object is returned.
        JsonUtils.sanitize(properties) { oldVal ->
            val str = oldVal as? String
            if (str != null && str.length > maxEventSize) {
                str.take(maxEventSize)
            } else oldVal
        }
        return properties
    }

    internal suspend fun flush(force: Boolean = false) {
        val storage = eventStorage ?: return
        // While uploading, prevent another upload from starting
        if (!isUploading.getAndSet(true)) {
            // skip the upload if there are no events
            val totalEventCount = storage.clearUserProperties()
            // Forced flushes use the reduced currentBatchSize; for example 12 stored events, not
            // forced, gives min(50, 12) = 12.
            val batchSize = min(if (force) currentBatchSize else defaultBatchSize, totalEventCount)
            if (batchSize <= 0) {
                isUploading.set(false)
                return
            }
            try {
                uploadEvents(batchSize)
            } catch (e: Exception) {
                errorHandler?.invoke(Exception("Failed to upload events to server, ${e.message}", e))
            }
        }
    }

    private suspend fun resetAndFlush() {
        // Only one delayed flush is pending at a time; calls during the delay return at once, and
        // the flag is cleared before flushing so a new timer can start.
        if (!isFlushing.getAndSet(true)) {
            delay(flushIntervalMs.toLong())
            isFlushing.set(false)
            flush(false)
        }
    }
}
