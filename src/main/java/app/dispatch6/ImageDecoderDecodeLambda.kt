package app.dispatch6

import D8.Closeables
import android.graphics.ImageDecoder
import app.sheets2.ImageDecoderSources
import g5.ClickListener2
import j5.ImageSource
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.jvm.internal.H_2
import q7.CloseableExtensions
import app.ui.dialog.ViewUtils

/**
 * Coil's ImageDecoder decode step that R8 merged into DispatchLambda (kind 7: the image source opened,
 * read into a direct buffer when no decoder source stands for it, and decoded to a drawable), split out
 * as it stood there. No project file builds DispatchLambda with kind 7 (PlateFieldFactory's geo-location
 * click is app.chat.thread.FlowActionDispatcher kind 7); it stands on Coil copies that are not built, so it stays listed.
 */
class ImageDecoderDecodeLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            7 -> {
                val holder = argument as H_2
                val imageSource = receiver as ImageSource
                // The handle is closed in the outer finally on every path, including when decoding
                // throws, and any close error is attached to the original failure instead of
                // replacing it.
                val handle = ViewUtils.openSource(imageSource.input, imageSource.config)
                var failure: Throwable? = null
                try {
                    // When a decoder source can be built straight from the handle, the buffering
                    // path below is skipped entirely.
                    var source = ImageDecoderSources.toDecoderSource(handle, imageSource.options, true)
                    if (source == null) {
                        // No direct decoder source: read the whole stream into a direct buffer.
                        val byteSource = handle.source()
                        var readFailure: Throwable? = null
                        val buffer = try {
                            // Requesting Long.MAX_VALUE pulls the whole stream into memory before
                            // sizing the buffer, so the allocation matches the full content; a
                            // very large image is held twice, once in the source buffer and once
                            // in the direct buffer.
                            byteSource.request(Long.MAX_VALUE)
                            // The size is truncated to Int; content beyond Int.MAX_VALUE bytes
                            // would give a wrong or negative capacity.
                            val bytes = ByteBuffer.allocateDirect(byteSource.buffer().size.toInt())
                            while (!byteSource.buffer().exhausted()) {
                                byteSource.buffer().read(bytes)
                            }
                            (bytes as Buffer).flip()
                            bytes
                        } catch (e: Throwable) {
                            readFailure = e
                            throw e
                        } finally {
                            // The byte source is closed whether reading succeeds or fails, with
                            // any read error passed along so it is not masked.
                            Closeables.closeFinally(byteSource, readFailure)
                        }
                        source = ImageDecoder.createSource(buffer)
                    }
                    // This returns the decoded drawable from invoke directly, unlike the other
                    // branches that yield Unit.
                    return ImageDecoder.decodeDrawable(source, ClickListener2(imageSource, holder, 1))
                } catch (e: Throwable) {
                    failure = e
                    throw e
                } finally {
                    CloseableExtensions.closeFinally(handle, failure)
                }
            }
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
