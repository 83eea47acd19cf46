/*
 * Opens the crop image screen for the given URI, with the photo library as the capture source.
 */
package app.dispatch5

import android.net.Uri
import app.badges.actions.AlipayBinding
import app.picker.CaptureSource

suspend fun CropImageLauncher(appBinding: AlipayBinding, imageUri: Uri) {
    (appBinding.serializers as CardValidateResponseSerializers).flow.showCropImageFragment(imageUri, CaptureSource.PHOTO_LIBRARY)
}
