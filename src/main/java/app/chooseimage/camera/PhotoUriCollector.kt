/*
 * Feeds each photoPreview value to CaptureNavigationEmitter type 0, which opens the overview
 * screen, suspending in collect until the flow completes or the coroutine is cancelled.
 */
package app.chooseimage.camera

suspend fun collectPhotoUri(fragment: CameraFragment) {
	val sharedFlow = fragment.viewModel.photoPreview
	sharedFlow.collect(CaptureNavigationEmitter(0, fragment))
}
