package app.chooseimage.camera

import app.logging.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun TakePictureViewModel.uploadAll(scope: CoroutineScope) {
    // All uploads are started before any is awaited, so they run concurrently in the given scope.
    val deferreds = photos.value.map { previewImage ->
        scope.async { previewImage.uploadPhoto() }
    }
    for (deferred in deferreds) {
        runCatching {
            deferred.await()
        }.onFailure { error ->
            // A failed upload is logged and the remaining ones are still awaited
            scope.logger().error(error)
        }
    }
    // Emitted after every upload has finished or failed, so collectors see it once the whole batch
    // is settled.
    canUploadEvents.emit(true)
}
