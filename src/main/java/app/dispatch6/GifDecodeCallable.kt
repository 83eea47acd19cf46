package app.dispatch6

import android.graphics.Bitmap
import android.graphics.Movie
import app.gif.GifDecoder
import app.gif.GifOptionKeys
import app.gif.MovieDrawable
import app.gif.PixelOpacity
import app.gif.callbacks.AnimationCallbacks
import app.decode.DecodeResult
import app.ui.dialog.ViewUtils
import app.image.ImageExtras
import app.image.options.ImageOptionKeys
import mvi.BitmapUtils

/**
 * The Coil GIF decoder's decode body that R8 merged into SwitchCallable (case 6: the source decoded
 * as a Movie into a MovieDrawable with the request's repeat count, animation callbacks and bitmap config),
 * split out as it stood there. No project file builds SwitchCallable with case 6; it stands on Coil copies that
 * are not built, so it stays listed.
 */
class GifDecodeCallable(
    val receiver: Any?,
    val caseIndex: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            6 -> {
                val request = receiver as GifDecoder
                val movie = ViewUtils.openSource(request.source, true).use {
                    Movie.decodeStream(it.source().inputStream())
                } ?: error("Failed to decode GIF.")

                // A movie with zero or negative width or height counts as a failed decode, so
                // callers get the same error as when decodeStream returns null.
                val drawable = if (movie.width() > 0 && movie.height() > 0) {
                    val opaque = movie.isOpaque
                    val options = request.options
                    // The order matters here. RGB_565 is used only when the movie is opaque and
                    // the option allows it. A transparent config from the options is replaced by
                    // ARGB_8888. Any other case uses the requested BITMAP_CONFIG as it is.
                    val bitmapConfig = when {
                        opaque && ImageExtras.extra(options, ImageOptionKeys.ALLOW_RGB_565) as Boolean -> Bitmap.Config.RGB_565
                        BitmapUtils.isTransparent(ImageOptionKeys.configOf(options)) -> Bitmap.Config.ARGB_8888
                        else -> ImageExtras.extra(options, ImageOptionKeys.BITMAP_CONFIG) as Bitmap.Config
                    }
                    MovieDrawable(movie, bitmapConfig, options.scale).apply {
                        // The option must hold a Number, because a missing value makes the cast
                        // fail. -1 and every value from 0 up are applied, -2 is skipped, and
                        // anything below -2, such as -3, throws.
                        val repeatCount = (ImageExtras.extra(options, GifOptionKeys.REPEAT_COUNT) as Number).toInt()
                        // -2 leaves the drawable's own repeat count untouched
                        if (repeatCount != -2) {
                            if (repeatCount >= -1) {
                                this.repeatCount = repeatCount
                            } else {
                                throw IllegalArgumentException("Invalid repeatCount: $repeatCount")
                            }
                        }
                        val onStart = ImageExtras.extra(options, GifOptionKeys.ANIMATION_START) as (() -> Unit)?
                        val onEnd = ImageExtras.extra(options, GifOptionKeys.ANIMATION_END) as (() -> Unit)?
                        if (onStart != null || onEnd != null) {
                            callbacks.add(AnimationCallbacks(onStart, onEnd))
                        }
                        // Any non-null transformation option throws instead of being applied. The
                        // fields below are then reset, so the drawable always draws without a
                        // transformation and keeps its pixel opacity unchanged.
                        if (ImageExtras.extra(options, GifOptionKeys.TRANSFORMATION) != null) {
                            throw ClassCastException()
                        }
                        transformation = null
                        pixelOpacity = PixelOpacity.UNCHANGED
                        hasTransformation = false
                        // Redraws after repeatCount, callbacks and transformation state are set,
                        // so the first frame shown reflects them.
                        invalidateSelf()
                    }
                } else {
                    error("Failed to decode GIF.")
                }

                // The second argument is always false for this decode.
                DecodeResult(ImageExtras.asImage(drawable), false)
            }
            else -> throw IllegalStateException("Unknown case $caseIndex")
        }
    }
}
