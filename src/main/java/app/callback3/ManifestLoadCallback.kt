package app.callback3

import android.net.Uri
import androidx.media3.common.ParserException
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource.CleartextNotPermittedException
import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.media3.exoplayer.upstream.Loader.UnexpectedLoaderException
import dash.DashSource
import dash.IsoTimeParser
import androidx.media3.exoplayer.dash.manifest.DashManifest as ManifestData
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import dispatch.GroupedCallback
import events.LoadInfo
import loading.LoadCallback
import androidx.media3.exoplayer.upstream.Loader.Loadable as LoadJob
import loading.LoadRunner
import androidx.media3.exoplayer.upstream.ParsingLoadable as ParsingLoadJob
import media.util.MediaLog
import parsing.TimestampParser
import retry.RetryDecision
import sources.DataSourceHandle
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Media3 DASH's manifest load callback that R8 merged into AppComponent (the retry policy for a failed load,
 * the loaded manifest checked for staleness and its UTC timing resolved, a cancelled load), split out as it
 * stood there. No file builds it; Media3's DashMediaSource sets its own.
 */
class ManifestLoadCallback(@JvmField val c: Int, @JvmField var d: Any?) : LoadCallback {

    override fun onLoadError(job: LoadJob, error: IOException, errorCount: Int): RetryDecision {
        val loadable = job as ParsingLoadJob<*>
        val source = d as DashSource
        val loadInfo = LoadInfo()
        // This is Long.MIN_VALUE + 1, and it is used here as the "no retry" sentinel.
        var retryDelayMs = -9223372036854775807L
        // These four exception types never get a retry.
        if (error !is ParserException && error !is FileNotFoundException &&
            error !is CleartextNotPermittedException && error !is UnexpectedLoaderException
        ) {
            // No retry when the cause chain contains a DataSourceException with reason 2008.
            var cause: Throwable? = error
            while (cause != null) {
                if (cause is DataSourceException && cause.reason == 2008) {
                    break
                }
                cause = cause.cause
            }
            if (cause == null) {
                // Linear backoff by error count. Example: count 1 gives 0 ms, count 3 gives 2000
                // ms, and count 7 or more gives 5000 ms.
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
            }
        }
        val action = if (retryDelayMs == -9223372036854775807L) LoadRunner.NO_RETRY else RetryDecision(0, retryDelayMs, false)
        val type = action.type
        // True for any decision type other than 0 or 1.
        val wasCanceled = !(type == 0 || type == 1)
        source.eventDispatcher.loadError(
            loadInfo, loadable.type, -1, null, 0, null,
            -9223372036854775807L, -9223372036854775807L, error, wasCanceled
        )
        return action
    }

    override fun onLoadCompleted(job: LoadJob, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val loadable = job as ParsingLoadJob<*>
        val source = d as DashSource
        val loadInfo = LoadInfo()
        source.eventDispatcher.loadCompleted(
            loadInfo, loadable.type, -1, null, 0, null,
            -9223372036854775807L, -9223372036854775807L
        )
        val newManifest = loadable.result as ManifestData
        val oldManifest: ManifestData? = source.manifest
        val periodCount = if (oldManifest == null) 0 else oldManifest.periodCount
        val newFirstPeriodStartMs = newManifest.getPeriod(0).startMs
        // Counts the leading old periods that start before the new first period. Example: old
        // starts 0, 10000 and 20000 with a new first start of 10000 give 1.
        var removedPeriodCount = 0
        while (removedPeriodCount < periodCount &&
            source.manifest.getPeriod(removedPeriodCount).startMs < newFirstPeriodStartMs
        ) {
            removedPeriodCount++
        }
        if (newManifest.dynamic) {
            var retry = true
            // This counts as out of sync when the old periods still kept after trimming outnumber
            // the periods in the new manifest. Example: 3 old periods, 1 trimmed, and a new
            // manifest with only 1 period.
            if (periodCount - removedPeriodCount > newManifest.periodCount) {
                MediaLog.warn("Loaded out of sync manifest")
            } else {
                val expiredPublishTimeUs = source.expiredManifestPublishTimeUs
                // The publish time is in milliseconds and is scaled by 1000 to compare with a
                // microsecond value. A manifest is accepted only when it is strictly newer than
                // the expired one, or when no expired time was recorded.
                if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    source.staleManifestReloadAttempt = 0
                    retry = false
                } else {
                    MediaLog.warn(
                        "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " +
                            source.expiredManifestPublishTimeUs
                    )
                }
            }
            if (retry) {
                // The counter is compared before it is incremented, and the delay uses the
                // incremented value. The first retry waits 0 ms, the third waits 2000 ms, and the
                // wait is capped at 5000 ms.
                if (source.staleManifestReloadAttempt++ < source.errorPolicy.getMinimumRetryCount(loadable.type)) {
                    val delayMs = Math.min((source.staleManifestReloadAttempt - 1) * 1000, 5000).toLong()
                    source.handler.postDelayed(source.refreshRunnable, delayMs)
                    return
                }
                // Once the retries are used up, the stale manifest is dropped and the existing
                // manifest stays in place.
                source.fatalError = DashManifestStaleException()
                return
            }
        }
        source.manifest = newManifest
        val pending = source.manifestLoadPending
        source.manifestLoadPending = newManifest.dynamic and pending
        source.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        source.manifestLoadEndTimestampMs = elapsedRealtimeMs
        // Advances by the number of trimmed periods so the retained periods keep the same ids.
        source.firstPeriodId += removedPeriodCount
        synchronized(source.manifestUriLock) {
            // This is an identity comparison. The URI changes only if this load used the URI that
            // is still current, so a URI replaced during the load is kept.
            if (loadable.dataSpec.uri === source.manifestUri) {
                val location: Uri? = source.manifest.location
                source.manifestUri = location ?: loadable.uri
            }
        }
        val manifest = source.manifest
        // The UTC offset is resolved only for dynamic manifests and only while it is still unset.
        // A static manifest, or one with a known offset, is processed at once.
        if (manifest.dynamic && source.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            val utcTiming: UtcTimingElement? = manifest.utcTiming
            if (utcTiming != null) {
                val scheme = utcTiming.schemeIdUri
                if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") &&
                    !Util.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")
                ) {
                    if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014") &&
                        !Util.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")
                    ) {
                        if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") &&
                            !Util.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
                        ) {
                            if (!Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") &&
                                !Util.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")
                            ) {
                                source.onUtcTimingError(IOException("Unsupported UTC timing scheme"))
                            } else {
                                source.loadNtpTimeOffset()
                            }
                        } else {
                            val parser = TimestampParser(10)
                            val dataSource: DataSourceHandle = source.dataSource
                            val uri = Uri.parse(utcTiming.value)
                            source.startLoading(ParsingLoadJob(dataSource, uri, 5, parser), GroupedCallback(source, 29), 1)
                        }
                    } else {
                        val parser = IsoTimeParser()
                        val dataSource: DataSourceHandle = source.dataSource
                        val uri = Uri.parse(utcTiming.value)
                        source.startLoading(ParsingLoadJob(dataSource, uri, 5, parser), GroupedCallback(source, 29), 1)
                    }
                } else {
                    // Direct schemes carry the time in the element value, so the offset is
                    // computed inline without a second load.
                    try {
                        source.elapsedRealtimeOffsetMs =
                            Util.parseXsDateTime(utcTiming.value) - source.manifestLoadEndTimestampMs
                        source.processManifest(true)
                    } catch (e: ParserException) {
                        source.onUtcTimingError(e)
                    }
                }
            } else {
                // When the manifest names no timing element, an NTP lookup is used.
                source.loadNtpTimeOffset()
            }
        } else {
            source.processManifest(true)
        }
    }

    override fun onLoadCanceled(job: LoadJob, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val loadable = job as ParsingLoadJob<*>
        (d as DashSource).onManifestLoadCanceled(loadable)
    }
}
