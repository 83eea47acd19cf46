package app.ui

import codec.InputBufferQueue
import androidx.media3.decoder.CryptoInfo as CryptoData
import android.os.Bundle

/**
 * Media3's SynchronousMediaCodecBufferEnqueuer (input buffers queued straight to the MediaCodec;
 * flush, shutdown, start and reset do nothing) that R8 merged into ClickHandler, split out as it
 * stood there. No project file builds it; Media3 makes its own.
 */
class SynchronousMediaCodecBufferEnqueuer : InputBufferQueue {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun queueSecureInput(
        bufferIndex: Int,
        cryptoData: CryptoData,
        presentationTimeUs: Long,
        flags: Int
    ) {
        val cryptoInfo = cryptoData.frameworkCryptoInfo
        (target as android.media.MediaCodec).queueSecureInputBuffer(
            bufferIndex,
            0,
            cryptoInfo,
            presentationTimeUs,
            flags
        )
    }

    override fun queueInput(
        bufferIndex: Int,
        size: Int,
        presentationTimeUs: Long,
        flags: Int
    ) {
        (target as android.media.MediaCodec).queueInputBuffer(
            bufferIndex,
            0,
            size,
            presentationTimeUs,
            flags
        )
    }

    override fun flush() {}

    override fun setParameters(bundle: Bundle) = (target as android.media.MediaCodec).setParameters(bundle)

    override fun shutdown() {}

    override fun start() {}

    override fun reset() {}
}
