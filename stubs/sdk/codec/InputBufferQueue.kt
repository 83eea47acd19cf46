package codec

import android.os.Bundle
import androidx.media3.decoder.CryptoInfo

/**
 * Stand-in for outside code: the app's copy of media3's package-private MediaCodecBufferEnqueuer
 * (androidx.media3.exoplayer.mediacodec), which queues input buffers into a MediaCodec. Only the
 * members app.ui.ClickHandler implements are declared; ClickHandler queues synchronously, straight
 * into the codec, with every buffer starting at offset 0.
 */
interface InputBufferQueue {
    fun start()

    fun queueInput(bufferIndex: Int, size: Int, presentationTimeUs: Long, flags: Int)

    fun queueSecureInput(bufferIndex: Int, cryptoData: CryptoInfo, presentationTimeUs: Long, flags: Int)

    fun setParameters(bundle: Bundle)

    fun flush()

    fun shutdown()

    fun reset()
}
