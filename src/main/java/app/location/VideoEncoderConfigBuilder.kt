package app.location

import android.util.Size
import androidx.camera.core.impl.Timebase
import app.video.VideoConfig
import androidx.camera.video.internal.encoder.VideoEncoderDataSpace as DataSpace

/**
 * The video encoder config builder that R8 merged into ScreenBinding (CameraX's AutoValue
 * VideoEncoderConfig.Builder over ScreenBinding's nine slots: mime type, profile, input timebase,
 * resolution, colour format, data space, frame rate, key-frame interval and bitrate), split out as it
 * stood there. No project file calls buildVideoConfig or fills ScreenBinding's slots for it (nothing
 * builds ScreenBinding(id)); CameraX builds its own config, so it stays listed.
 */
class VideoEncoderConfigBuilder(@JvmField val id: Int) {
    @JvmField
    var owner: Any? = null
    @JvmField
    var anchor: Any? = null
    @JvmField
    var client: Any? = null
    @JvmField
    var request: Any? = null
    @JvmField
    var source: Any? = null
    @JvmField
    var listener: Any? = null
    @JvmField
    var handler: Any? = null
    @JvmField
    var current: Any? = null
    @JvmField
    var pending: Any? = null

    fun buildVideoConfig(): VideoConfig {
        var missingFields = ""
        if (this.owner == null) missingFields = "$missingFields mimeType"
        if (this.client == null) missingFields = "$missingFields inputTimebase"
        if (this.request == null) missingFields = "$missingFields resolution"
        if (this.listener == null) missingFields = "$missingFields dataSpace"
        if (this.handler == null) missingFields = "$missingFields frameRate"
        if (this.pending == null) missingFields = "$missingFields bitrate"
        // Collects every missing field before throwing, so the message names all of them, for
        // example " mimeType bitrate".
        if (missingFields.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingFields")
        }
        // anchor, source and current are optional Int values; the other six were checked above and
        // fail the cast only if they hold the wrong type.
        return VideoConfig(
            owner as String,
            anchor as Int?,
            client as Timebase,
            request as Size,
            source as Int?,
            listener as DataSpace,
            handler as Int,
            current as Int?,
            pending as Int
        )
    }
}
