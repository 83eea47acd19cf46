package camera2

import androidx.media3.exoplayer.dash.DashMediaSource
import com.google.common.base.Supplier as ValueSupplier
import androidx.media3.datasource.DataSource.Factory as DataFactory
import androidx.media3.extractor.ExtractorsFactory as ExtractorSettings
import app.media.loader.ClassSupplier
import app.media.source.FactorySupplier
import androidx.media3.exoplayer.source.MediaSource.Factory as MediaFactory
import androidx.media3.extractor.text.SubtitleParser.Factory as MediaSettings
import format.Formats as Texts
import java.util.HashMap

/**
 * Media3 DefaultMediaSourceFactory's delegate factory loader that R8 merged into CaptureCallback
 * (the media source factory suppliers by content type: DASH, SmoothStreaming, HLS, RTSP and
 * progressive), split out as it stood there. No file builds it; its suppliers are copies of
 * media3 internals that are not built, so it stays listed.
 */
class DelegateFactoryLoader {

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

    /**
     * Sets up the getSupplier role; state becomes the supplier cache, keyed by content type.
     */
    constructor(extractorSettings: ExtractorSettings, mediaSettings: MediaSettings) {
        source = extractorSettings
        this.callback = mediaSettings
        state = HashMap<Int, ValueSupplier<MediaFactory>>()
        delegate = HashMap<Any?, Any?>()
        enabled = true
    }

    /**
     * Returns the cached supplier for contentType, creating it on first use. Types other than 0 to
     * 4 throw IllegalArgumentException and are not cached.
     */
    fun getSupplier(contentType: Int): ValueSupplier<MediaFactory> {
        @Suppress("UNCHECKED_CAST")
        val suppliers = state as HashMap<Int, ValueSupplier<MediaFactory>>
        val cached = suppliers[contentType]
        if (cached != null) {
            return cached
        }
        val dataFactory = extra as DataFactory
        val supplier: ValueSupplier<MediaFactory> = when (contentType) {
            0 -> {
                val factoryClass = DashMediaSource.Factory::class.java.asSubclass(MediaFactory::class.java)
                FactorySupplier(factoryClass, dataFactory, 0)
            }
            1 -> {
                // Loaded by name, so the class only has to be present when this type is requested.
                // A missing class throws ClassNotFoundException, and asSubclass throws
                // ClassCastException if it is not a MediaFactory.
                val factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource\$Factory")
                    .asSubclass(MediaFactory::class.java)
                FactorySupplier(factoryClass, dataFactory, 1)
            }
            2 -> {
                val factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource\$Factory")
                    .asSubclass(MediaFactory::class.java)
                FactorySupplier(factoryClass, dataFactory, 2)
            }
            3 -> {
                val factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource\$Factory")
                    .asSubclass(MediaFactory::class.java)
                ClassSupplier(factoryClass, 5)
            }
            4 -> FactorySupplier(this, dataFactory, 3)
            else -> throw IllegalArgumentException(Texts.withPrefix(contentType, "Unrecognized contentType: "))
        }
        // Only a supplier that was created successfully is cached.
        suppliers[contentType] = supplier
        return supplier
    }
}
