package app.accountactions

import app.mediaevents.EventDispatcher
import app.mediasource.LoadData
import app.mediasource.MediaPeriodKey
import app.mediasource.MediaSourceListener

/**
 * The Media3 media source event dispatch that R8 merged into TaskRunnable (kind 10: a format
 * change sent to the listener), split out as it stood there. No project file builds TaskRunnable
 * with kind 10, so it stays listed.
 */
class MediaSourceEventTask(
    @JvmField val owner: Any,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int
) : java.lang.Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            10 -> {
                // The window index is read when this runs, not when the task was created.
                val windowIndex = (this.owner as EventDispatcher).windowIndex
                val listener = this.first
                val loadData = this.third as LoadData
                (listener as MediaSourceListener).onFormatChanged(windowIndex, this.second as MediaPeriodKey, loadData)
            }
        }
    }
}
