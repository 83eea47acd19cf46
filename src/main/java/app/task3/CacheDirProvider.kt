package app.task3

import android.media.MediaCodecInfo

/**
 * How far an encoder falls from a requested setting (CodecMatcher: the bitrate gap, or whether a
 * bitrate mode is supported at all); the encoder with the lowest score is the closest fallback.
 * 0 means the encoder supports the setting as asked, Int.MAX_VALUE that it cannot serve it.
 */
interface CacheDirProvider {
    fun score(info: MediaCodecInfo): Int
}
