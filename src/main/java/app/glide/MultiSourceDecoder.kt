/*
 * Turns a Glide source object into a Resource, with the branch picked by the constructor's kind
 * rather than by the source's runtime type. Kind 0 parses an SVG and can resize it, kinds 1 and 2
 * hand off to Glide's unit decoders, and any other kind wraps a File. Because handles accepts
 * everything, a source that does not match the kind fails at its cast with ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package app.glide

import com.caverock.androidsvg.SVG as SvgDocument
import com.bumptech.glide.load.Options as DecodeOptions
import com.bumptech.glide.load.ResourceDecoder
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.Resource
import com.caverock.androidsvg.SVGParseException
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.bitmap.UnitBitmapDecoder
import java.io.File
import java.io.IOException
import java.io.InputStream
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder
import com.bumptech.glide.load.resource.file.FileResource

/**
 * A resource decoder for four source types (SVG input stream, bitmap, drawable and file),
 * dispatching on [kind].
 */
class MultiSourceDecoder(val kind: Int) :
    ResourceDecoder<Any, Any> {

    override fun decode(
        source: Any,
        width: Int,
        height: Int,
        options: DecodeOptions,
    ): Resource<Any>? {
        // Any kind other than 0, 1 or 2, such as 3 or -1, falls through to the file branch.
        return when (kind) {
            // SVG from an input stream.
            0 -> {
                // A source that is not an InputStream throws ClassCastException here, outside the
                // try, so it is not turned into an IOException.
                val stream = source as InputStream
                try {
                    val document = SvgDocument.getFromInputStream(stream)

                    // A size of Integer.MIN_VALUE keeps the document's own size.
                    if (width != Integer.MIN_VALUE) {
                        // For example, a width of 300 sets the document width to 300.0f and
                        // replaces the SVG's own width.
                        document.setDocumentWidth(width.toFloat())
                    }

                    if (height != Integer.MIN_VALUE) {
                        document.setDocumentHeight(height.toFloat())
                    }

                    SimpleResource<Any>(document)
                } catch (e: SVGParseException) {
                    // ResourceDecoder.decode declares IOException, so a malformed SVG is reported
                    // as a normal decode failure and keeps the parse error as its cause.
                    throw IOException("Cannot load SVG from stream", e)
                }
            }

            // Bitmap source.
            1 -> {
                val bitmap = source as Bitmap
                // The unchecked cast, allowed by the file-level suppression, widens
                // Resource<Bitmap> to Resource<Any>.
                UnitBitmapDecoder().decode(bitmap, width, height, options) as Resource<Any>
            }

            // Drawable source.
            2 -> {
                // The nullable cast makes a null source return null instead of throwing.
                val drawable = source as Drawable?
                if (drawable != null) UnitDrawableDecoder().decode(drawable, width, height, options) as Resource<Any>? else null
            }

            // File source.
            else -> {
                val file = source as File
                FileResource(file) as Resource<Any>
            }
        }
    }

    // Every source type handled by this decoder is accepted.
    override fun handles(source: Any, options: DecodeOptions): Boolean = true
}
