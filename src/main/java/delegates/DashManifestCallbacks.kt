package delegates

import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.Loader.LoadErrorAction
import androidx.media3.exoplayer.upstream.Loader.Loadable
import callbacks.IndexedCallback
import java.io.IOException
import java.util.ConcurrentModificationException
import loader.ErrorThrower
import loader.LoadCallback
import media.ManifestMediaSource
import time.NetworkTimeClient

/**
 * Media3 DASH media source internals that R8 merged into DelegatingAdapter (the manifest loader's error
 * thrower and the UTC timing load callback), split out as they stood there: no file builds it, so it
 * stays listed.
 */
class DashManifestCallbacks : ErrorThrower, LoadCallback {
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Loader errors are thrown first, so a stale manifest error is only thrown when the loader
     * itself has none.
     */
    override fun maybeThrowError() {
        val source = delegate as ManifestMediaSource
        source.loader.maybeThrowError()
        val error: DashManifestStaleException? = source.manifestFatalError
        if (error != null) {
            throw error
        }
    }

    /**
     * Every load error is reported to the media source and never retried.
     */
    override fun onLoadError(loadable: Loadable, error: IOException, errorCount: Int): LoadErrorAction {
        ((delegate as IndexedCallback).target as ManifestMediaSource).onTimeResolutionError(error)
        return Loader.DONT_RETRY
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val callback = delegate as IndexedCallback
        // The flag is read under the client's lock so the check sees a consistent value; an
        // uninitialized client is reported as an IOException-wrapped error instead of completing.
        val initialized = synchronized(NetworkTimeClient.LOCK) {
            NetworkTimeClient.initialized
        }
        if (!initialized) {
            val e = IOException(ConcurrentModificationException())
            (callback.target as ManifestMediaSource).onTimeResolutionError(e)
        } else {
            callback.onInitialized()
        }
    }

    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}
}
