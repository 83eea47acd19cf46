package app.task3

import android.os.Looper
import androidx.media3.transformer.ExportException
import java.util.Locale
import media.TraceLog
import messaging.HandlerHolder

/**
 * Media3 Transformer's steps that R8 merged into PostRunnable (kind 0 the export watchdog's abort when no
 * sample was written in time, kind 1 the sequence loader's move to the next media item), split out as
 * they stood there: no file builds PostRunnable with these kinds, so it stays listed.
 */
class TransformerTasks(
    target: Any,
    kind: Int
) : java.lang.Runnable {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    override fun run() {
        when (kind) {
            0 -> {
                val handler = target as ClickHandler
                // Setting aborted first means a second run of the same handler posts no further
                // error.
                if (!handler.aborted) {
                    handler.aborted = true
                    val callback = handler.callback
                    val timeoutMs = handler.timeoutMs
                    val events = TraceLog.events
                    synchronized(TraceLog::class.java) {}
                    val locale = Locale.US
                    // For example, a timeoutMs of 10000 gives "...in the last 10000
                    // milliseconds...".
                    val message = "Abort: no output sample written in the last " + timeoutMs +
                        " milliseconds. DebugTrace: \"Tracing disabled\""
                    val exception = ExportException.d(7002, IllegalStateException(message))
                    val pipeline = (callback.owner as ExportSession).pipeline
                    pipeline.checkThread()
                    val handlerHolder = pipeline.internalHandler
                    val builder = HandlerHolder.obtainHolder()
                    builder.message = handlerHolder.handler.obtainMessage(4, 2, 0, exception)
                    builder.sendToTarget()
                }
                return
            }

            1 -> {
                val callback = target as ActionCallback
                try {
                    if (!callback.loader.released) {
                        callback.loader.finishCurrent()
                        // The finished loader's duration is added before it is released, so
                        // elapsed covers every completed item.
                        callback.elapsed += callback.loader.currentDurationUs
                        callback.loader.currentLoader.release()
                        val loader = callback.loader
                        loader.pendingItem = false
                        // Advances to the next item and wraps at the end, counting loops. With 3
                        // items, index 2 becomes 3, which equals the size, so it resets to 0 and
                        // loopCount grows by one.
                        if (++loader.currentIndex == loader.items.size) {
                            loader.currentIndex = 0
                            loader.loopCount++
                        }
                        val item = loader.items[loader.currentIndex] as MediaItemEntry
                        // Needs a thread with a Looper. Otherwise the null assertion throws, which
                        // the catch below reports through onError.
                        val looper = Looper.myLooper()!!
                        loader.currentLoader = loader.factory.create(item, looper, loader, loader.settings)
                        callback.loader.currentLoader.start()
                    }
                } catch (e: RuntimeException) {
                    callback.loader.onError(ExportException.a(e, 1000))
                }
                return
            }
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
