package camera2

import android.content.Context
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory as AdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector as CodecSelector

/**
 * Media3's default renderers factory that R8 merged into CaptureCallback (the context with the
 * default codec adapter factory and codec selector), split out as it stood there. No file builds
 * it, so it stays listed.
 */
class DefaultRenderersFactory {

    /**
     * Each constructor stores different types in these fields, so methods cast them back. Calling
     * a method meant for another constructor's role fails the cast.
     */
    @JvmField
    val source: Any?

    @JvmField
    var state: Any? = null

    @JvmField
    var delegate: Any? = null

    @JvmField
    var callback: Any? = null

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var extra: Any? = null

    constructor(context: Context) {
        source = context
        state = AdapterFactory.DEFAULT
        extra = CodecSelector.DEFAULT
    }
}
