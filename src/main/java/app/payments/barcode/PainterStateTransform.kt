package app.payments.barcode

import androidx.compose.ui.graphics.painter.Painter
import coil3.compose.AsyncImagePainter
import coil3.request.NullRequestDataException

/**
 * coil-compose's AsyncImagePainter state transform (the placeholder, fallback and error painters
 * swapped into a loading or error state), which R8 merged into LambdaAction as kind 28, split out as
 * it stood there. No project file builds LambdaAction with this kind, so it stays listed.
 */
class PainterStateTransform(
    val kind: Int,
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? = mapImageRequestState(p1)

    /**
     * Swaps the painter of a loading or error state for the captured one when it is set; other
     * states pass through.
     */
    private fun mapImageRequestState(it: Any?): Any? {
        var imageRequestState = it as AsyncImagePainter.State
        if (imageRequestState is AsyncImagePainter.State.Loading) {
            val placeholderDrawable = capturedA as Painter?
            if (placeholderDrawable != null) {
                imageRequestState = imageRequestState.copy(painter = placeholderDrawable)
            }
        } else if (imageRequestState is AsyncImagePainter.State.Error) {
            val errorResult = imageRequestState.result
            // Missing request data shows the fallback painter, other failures the error painter.
            if (errorResult.throwable is NullRequestDataException) {
                val fallbackDrawable = capturedB as Painter?
                if (fallbackDrawable != null) {
                    imageRequestState = imageRequestState.copy(painter = fallbackDrawable)
                }
            } else {
                val errorDrawable = capturedC as Painter?
                if (errorDrawable != null) {
                    imageRequestState = imageRequestState.copy(painter = errorDrawable)
                }
            }
        }
        return imageRequestState
    }
}
