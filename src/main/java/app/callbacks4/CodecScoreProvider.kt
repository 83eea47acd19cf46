package app.callbacks4

import app.callbacks4.k_2
import app.callbacks4.x
import T2.s_2

/**
 * The media3 codec score provider that R8 merged into CallbackAdapter (MediaCodecUtil's
 * ScoreProvider over a format in target), split out as it stood there. No project file builds
 * CallbackAdapter with a format; it stands on media3 copies that are not built, so it stays listed.
 */
@Suppress("UNCHECKED_CAST")
class CodecScoreProvider(val target: Any, val callbackId: Int) : F4.j_2 {

    /**
     * Scores a codec against the format in target: 1 when the codec's mime type equals the
     * format's m or the alternative from x.b, and c(format, false) accepts it, else 0.
     */
    override fun a(item: Any?): Int {
        val codecInfo = item as k_2
        val format = target as s_2
        val mimeType = format.m
        val codecMimeType = codecInfo.b
        val mimeTypeMatches = codecMimeType == mimeType || codecMimeType == x.b(format)
        return if (mimeTypeMatches && codecInfo.c(format, false)) 1 else 0
    }
}
