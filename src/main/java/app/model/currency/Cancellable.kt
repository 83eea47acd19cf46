package app.model.currency

import actions.model.Result
import android.graphics.Bitmap
import imageupload.ImageUploader
import kotlinx.coroutines.CoroutineScope
import payment.models.ImageResponse
import payment.models.PhotoImage

/**
 * The upload step of [PhotoProcessingJob] (run on the IO dispatcher): [bitmap] sent to [url] by
 * ImageUploader, within the size limit [image] carries (its third number, the one the job does not
 * use as the target width and height).
 */
class Cancellable(
    private val bitmap: Bitmap,
    private val url: String,
    private val image: PhotoImage,
) : suspend (CoroutineScope) -> Result<ImageResponse> {

    override suspend fun invoke(scope: CoroutineScope): Result<ImageResponse> =
        ImageUploader().upload(bitmap, url, image.height)
}
