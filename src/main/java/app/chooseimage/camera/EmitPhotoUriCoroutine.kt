/*
 * Sends one photo uri to the upload collectors via uploadEvents.
 */
package app.chooseimage.camera

import android.net.Uri

suspend fun TakePictureViewModel.emitPhotoUri(photoUri: Uri) {
    uploadEvents.emit(photoUri)
}
