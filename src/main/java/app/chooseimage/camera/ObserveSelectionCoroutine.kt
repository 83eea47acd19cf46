/*
 * Sends each takePictureFlow value to CameraEmitter type 0 until cancelled.
 */
package app.chooseimage.camera

internal suspend fun TakePictureFragment.observeSelection(): Nothing = viewModel.takePictureFlow.collect(
    CameraEmitter(this, 0)
)
