package app.security4

import android.graphics.Bitmap
import android.view.Surface
import androidx.media3.common.VideoFrameProcessingException
import app.callbacks.BitmapCallback
import app.media.ComponentContainer
import app.media.FrameHandler
import app.media.FrameListener
import app.media.FrameProcessor
import app.media.VideoFormat
import app.transition.AnimatedTransition

/**
 * Media3 effect's texture manager (the frame-processing setup: flush on the task executor, the
 * input surface, bitmap and texture queueing, all unsupported here) that R8 merged into
 * AbstractDatabaseAdapter, split out as it stood there. No project file extends or calls it, so it
 * stays listed.
 */
abstract class TextureManager : FrameProcessor {
    @Throws(VideoFrameProcessingException::class)
    open fun flushPending() {
        // Holding lock keeps the read of cache and the submit together.
        synchronized(lock) {
            val pending = cache as FrameListener?
            if (pending != null) {
                (database as ComponentContainer).submitWithPriority(pending)
            }
        }
    }

    open fun onFrame() {
    }

    val lock: Any
    var cache: Any? = null
    var database: Any? = null

    /**
     * Frame-processing setup: database holds the container and lock is a plain monitor for
     * flushPending.
     */
    constructor(container: ComponentContainer) {
        database = container
        lock = Any()
    }

    override fun onNewFormat() {
        val listener = FrameListener(this, 5)
        (database as ComponentContainer).submit(listener)
    }

    open fun registerTransition(transition: AnimatedTransition?) {
    }

    open fun animate(transition: AnimatedTransition?) {
        throw UnsupportedOperationException()
    }

    open val surface: Surface
        get() {
            throw UnsupportedOperationException()
        }

    open fun drawBitmap(bitmap: Bitmap, transition: AnimatedTransition?, callback: BitmapCallback?) {
        throw UnsupportedOperationException()
    }

    open fun setTimestamp(index: Int, timestamp: Long) {
        throw UnsupportedOperationException()
    }

    open fun setFormat(format: VideoFormat?) {
        throw UnsupportedOperationException()
    }

    abstract fun release()
    abstract fun setFrameHandler(handler: FrameHandler)
    abstract fun finish()
}
