/*
 * Wraps one picked media item as a coroutine block that emits it to the view model's
 * takePictureEvents.
 */
package app.chooseimage.camera

import kotlinx.coroutines.CoroutineScope

import app.picker.PreviewImage

class SaveSelectionCoroutine(
    val viewModel: TakePictureViewModel,
    val mediaItem: PreviewImage
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs in whichever scope launches it and emits only the item it was built with.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.takePictureEvents.emit(this.mediaItem)
    }
}
