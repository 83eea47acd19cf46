package entrance

import android.media.MediaCodec
import android.os.Trace
import app.badges.actions.AlipayBinding
import app.codec.CodecAdapter
import app.codec.CodecAdapterFactory
import app.codec.CodecConfiguration
import java.io.IOException

/**
 * Media3's synchronous MediaCodec adapter factory (create the codec by name, configure and start
 * it, release it on failure) that R8 merged into NetworkHelper, split out as it stood there with
 * its createCodec. No project file uses NetworkHelper as a CodecAdapterFactory (the face check's
 * AsyncCodecAdapterFactory has its own createCodec); Media3 makes its own.
 */
class SynchronousCodecAdapterFactory : CodecAdapterFactory {
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        // Kept outside the try so a codec that was created but failed to configure or start can be
        // released.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(configuration)
            Trace.beginSection("configureCodec")
            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, 0)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return AlipayBinding(codec)
        } catch (e: IOException) {
            // Releasing before rethrowing keeps a failed setup from leaking the hardware codec.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(
            configuration: CodecConfiguration
        ): MediaCodec {
            val name = configuration.codecInfo.name
            // The section name holds the codec name so traces tell codecs apart.
            Trace.beginSection("createCodec:$name")
            val codec: MediaCodec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

    }
}
