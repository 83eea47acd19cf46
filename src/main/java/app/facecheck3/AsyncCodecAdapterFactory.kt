package app.facecheck3

import android.media.MediaCodec
import android.os.HandlerThread
import android.os.Trace
import codecadapter.CodecAdapter
import codecqueue.SyncBufferEnqueuer
import java.io.IOException
import mediacodec.AsyncBufferEnqueuer
import mediacodec.CodecAdapterFactory
import mediacodec.CodecCallback
import mediacodec.CodecConfiguration
import mediacodec.HandlerThreadSupplier
import media.MimeTypeUtil
import platform.PlatformUtil

/**
 * The codec adapter factory that R8 merged into CameraCallbackAdapter (Media3's asynchronous
 * MediaCodec adapter factory: a callback thread and a queueing thread per codec, kind 13), split out
 * as it stood there. No file builds it; it stands on copies of Media3 internals that are not built,
 * so it stays listed.
 */
class AsyncCodecAdapterFactory : CodecAdapterFactory {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(v: Int) {
        kind = 13
        val callbackThread = HandlerThreadSupplier(v, 0)
        val queueingThread = HandlerThreadSupplier(v, 1)
        primary = callbackThread
        secondary = queueingThread
    }

    @Throws(IOException::class)
    override fun createCodec(configuration: CodecConfiguration): CodecAdapter {
        val codecName = configuration.codecInfo.name
        var codec: MediaCodec? = null
        var adapter: CodecAdapter? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            val format = configuration.format
            val sdkInt = PlatformUtil.SDK_INT
            val bufferEnqueuer: Any
            val flags: Int
            // Below API 34, and below 35 for non-video formats, buffers are queued asynchronously
            // on the dedicated queueing thread with no extra configure flags. Every other case
            // uses the synchronous enqueuer and passes flag 4 to initialization.
            if (sdkInt < 34 || sdkInt < 35 && !MimeTypeUtil.isVideo(format.sampleMimeType)) {
                val queueingThread = (secondary as HandlerThreadSupplier).get() as HandlerThread
                bufferEnqueuer = AsyncBufferEnqueuer(codec, queueingThread)
                flags = 0
            } else {
                bufferEnqueuer = SyncBufferEnqueuer(codec, 7)
                flags = 4
            }
            val callbackThread = (primary as HandlerThreadSupplier).get() as HandlerThread
            val created = CodecAdapter()
            created.codec = codec
            created.callback = CodecCallback(callbackThread)
            created.bufferEnqueuer = bufferEnqueuer
            created.state = 0
            adapter = created
            // The trace section ends before initialization, so it only measures codec creation. If
            // creation throws first, the section is left open when the exception propagates.
            Trace.endSection()
            // Initialization can throw after the adapter is built. The catch block then releases
            // the whole adapter, not just the codec.
            CodecAdapter.initialize(created, configuration.mediaFormat, configuration.surface, configuration.crypto, flags)
            return created
        } catch (exception: Exception) {
            // Before the adapter exists only the raw codec needs releasing. After that the adapter
            // owns the codec, so it is released through the adapter instead, and the codec is
            // never released twice.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw exception
        }
    }
}
