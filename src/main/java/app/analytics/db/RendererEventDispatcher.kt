@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import android.os.Handler
import androidx.media3.exoplayer.DecoderCounters
import dispatch.EventRunnable

/**
 * The media3 renderer event dispatcher that R8 merged into UserPropertyDao (a listener handler in
 * primary: the decoder counters posted to it when the renderer is disabled), split out as it stood there. No
 * project file builds UserPropertyDao with a handler or calls postDecoderCounters, so it stays listed.
 */
class RendererEventDispatcher {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    fun postDecoderCounters(counters: DecoderCounters) {
        synchronized(counters) {}
        val handler = this.primary as Handler?
        if (handler != null) {
            // Without a handler, the counters are dropped.
            handler.post(EventRunnable(18, this, counters))
        }
    }
}
