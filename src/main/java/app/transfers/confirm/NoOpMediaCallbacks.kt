package app.transfers.confirm

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import androidx.media3.exoplayer.video.VideoSink.VideoSinkException
import callbacks.FrameListener
import fields.FieldType
import listeners.ErrorListener
import logging.LogListener
import tasks.Cancellable
import java.io.IOException
import java.util.NoSuchElementException

/**
 * The library-internal no-op roles R8 merged into HistoryHelper (an empty chunk iterator, a file-descriptor
 * media initializer, empty video-sink and failure listeners, a nameless log sink, a no-op cancel), moved out
 * text unchanged: no project file uses a HistoryHelper as any of these interfaces. Which interface declares
 * which member is not told, so they stay together as the merged class had them.
 */
open class NoOpMediaCallbacks : ErrorListener, FrameListener, LogListener, FieldType, Cancellable {

    override fun next(): kotlin.Boolean {
        return false
    }

    override fun getStartTime(): Long {
        // There is no start time, so any read fails instead of returning a placeholder.
        throw NoSuchElementException()
    }

    override fun reset() {
    }

    override fun getName(): kotlin.String? {
        return null
    }

    override fun log(time: Long, str: kotlin.String?) {
    }

    override fun cancel() {
    }

    override fun getEndTime(): Long {
        throw NoSuchElementException()
    }

    @Throws(IOException::class)
    override fun initializeExtractor(mediaExtractor: MediaExtractor, obj: Any) {
        // The argument must be a ParcelFileDescriptor, otherwise the cast throws
        // ClassCastException.
        mediaExtractor.setDataSource((obj as ParcelFileDescriptor).fileDescriptor)
    }

    override fun initializeRetriever(mediaMetadataRetriever: MediaMetadataRetriever, obj: Any) {
        mediaMetadataRetriever.setDataSource((obj as ParcelFileDescriptor).fileDescriptor)
    }

    override fun onFailure(exc: java.lang.Exception) {
    }

    override fun onFirstFrameRendered() {
    }

    override fun onError(videoSinkException: VideoSinkException) {
    }
}
