/*
 * Sends each canUploadFlow value to CameraEmitter type 2 until cancelled.
 */
package app.chooseimage.camera

internal suspend fun TakePictureFragment.observeFlash(): Nothing = viewModel.canUploadFlow.collect(
    CameraEmitter(this, 2)
)
