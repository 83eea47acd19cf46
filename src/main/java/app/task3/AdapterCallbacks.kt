package app.task3

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Range

/**
 * The device's encoders as CodecMatcher scores them: [registry] lists the encoders for each MIME
 * type (read once from MediaCodecList, on first use), [supportedRange] the bitrates an encoder
 * takes for a MIME type.
 */
object AdapterCallbacks {

    /** Encoders by lower-case MIME type, in MediaCodecList order. */
    val registry: Map<String, List<MediaCodecInfo>> by lazy {
        val encoders = LinkedHashMap<String, MutableList<MediaCodecInfo>>()
        for (info in MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos) {
            if (!info.isEncoder) continue
            for (type in info.supportedTypes) {
                encoders.getOrPut(type.lowercase()) { ArrayList() }.add(info)
            }
        }
        encoders
    }

    /**
     * The bitrate range [info] supports for [mimeType]: its video capabilities' range for a video
     * type, its audio capabilities' range for an audio type.
     */
    @JvmStatic
    fun supportedRange(info: MediaCodecInfo, mimeType: String): Range<Int> {
        val capabilities = info.getCapabilitiesForType(mimeType)
        return capabilities.videoCapabilities?.bitrateRange
            ?: capabilities.audioCapabilities!!.bitrateRange
    }
}
