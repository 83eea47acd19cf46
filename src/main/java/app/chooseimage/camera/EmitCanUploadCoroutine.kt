/*
 * Emits true on canUploadEvents; with no collectors it is dropped.
 */
package app.chooseimage.camera

suspend fun TakePictureViewModel.emitCanUpload() {
    canUploadEvents.emit(true)
}
