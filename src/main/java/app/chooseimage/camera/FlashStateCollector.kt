/*
 * Feeds each captureRequested value to CaptureNavigationEmitter type 2, suspending in collect
 * until the flow completes or the coroutine is cancelled.
 */
package app.chooseimage.camera

suspend fun collectFlashState(fragment: CameraFragment) {
	val sharedFlow = fragment.viewModel.captureRequested
	sharedFlow.collect(CaptureNavigationEmitter(2, fragment))
}
