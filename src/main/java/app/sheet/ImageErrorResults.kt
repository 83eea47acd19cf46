package app.sheet

import coil3.request.NullRequestDataException
import decode.ImageDecoder
import image.ImageResult
import image.ImageSource

/**
 * Coil's error result that R8 merged into ContentRenderers (the decoder picked for a failed request: the
 * fallback for a request with no data, else the error image), split out as it stood there. No file calls it;
 * Coil's image loader makes its own.
 */
object ImageErrorResults {

    fun toErrorResult(source: ImageSource, error: Throwable): ImageResult {

        // The result may stay null if no source yields a decoder. ImageResult then carries only
        // the source and error.
        var result: ImageDecoder?

        if (error is NullRequestDataException) {
            result = source.decoder(source) as ImageDecoder?
            if (result == null) result = source.fallbackFactory.decoder(source) as ImageDecoder?
            if (result == null) {
                result = source.defaultDecoder(source) as ImageDecoder?
                if (result == null) result = source.fallbackFactory.defaultDecoder(source) as ImageDecoder?
            }
        } else {
            result = source.defaultDecoder(source) as ImageDecoder?
            if (result == null) result = source.fallbackFactory.defaultDecoder(source) as ImageDecoder?
        }

        return ImageResult(result, source, error)
    }
}
