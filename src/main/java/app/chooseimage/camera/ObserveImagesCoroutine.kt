/*
 * Sends each photoState list to CameraEmitter type 1 until cancelled.
 */
package app.chooseimage.camera

internal suspend fun TakePictureFragment.observeImages(): Nothing = viewModel.photoState.collect(
    CameraEmitter(this, 1)
)
