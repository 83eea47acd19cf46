/*
 * Feeds every value of the view model's selectedMedia flow to CaptureNavigationEmitter type 1,
 * suspending in collect until the flow completes or the coroutine is cancelled.
 */
package app.chooseimage.camera

suspend fun collectButtonState(fragment: CameraFragment) {
	val stateFlow = fragment.viewModel.selectedMedia
	stateFlow.collect(CaptureNavigationEmitter(1, fragment))
}
