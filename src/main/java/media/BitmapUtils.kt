package media

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import app.picker.ImageAndVideo
import app.picker.Readiness
import app.picker.VideoOnly

/**
 * The photo picker's request builder (photopicker.PhotoPickerAction): the picker's own media type, [ImageAndVideo],
 * [VideoOnly] or images (the view model's fallback), as the AndroidX photo picker's request of the same name.
 */
object BitmapUtils {
    @JvmStatic
    fun buildPickRequest(type: Readiness): PickVisualMediaRequest = PickVisualMediaRequest(
        when (type) {
            is ImageAndVideo -> PickVisualMedia.ImageAndVideo
            is VideoOnly -> PickVisualMedia.VideoOnly
            else -> PickVisualMedia.ImageOnly
        }
    )
}
