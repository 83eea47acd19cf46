/*
 * Checks a picked file's size against a limit before uploading. The size is read in whole
 * megabytes, and a file over the limit is reported through the fragment's showError. A failed read
 * is logged instead. Otherwise a PhotoUploadCoroutine is built on the IO dispatcher.
 */
package app.dispatch5

import app.cache6.FileCacheUtils
import app.layout2.DialogController
import app.imagepicker.MediaUriResult
import payment.models.ResultPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UploadFileSizeValidator(
    val fragment: PhotoDocumentFlowFragment,
    val uploadRequest: MediaUriResult,
    val limits: ResultPayload?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A size of -1 counts as a read failure. Integer division truncates, so 5,767,168 bytes
        // becomes 5.
        val fileSizeMb = runCatching {
            FileCacheUtils.getFileSize(fragment.requireContext(), uploadRequest.mediaUri)
                .takeIf { it != -1L }?.div(1024 * 1024)
                ?: throw Exception("Could not get file size")
        }
        // If limits or its timestamp is null, the method returns at once. It then neither logs a
        // read failure nor uploads.
        if (fileSizeMb.isSuccess && (fileSizeMb.getOrThrow() > (limits?.timestamp ?: return))) {
            fragment.showError(Exception("Max file size exceeded: ${fileSizeMb.getOrThrow()}"))
        } else {
            val error = fileSizeMb.exceptionOrNull()
            if (error != null) fragment.logger.onError(error)
            else {
                // Without alipayBinding the method stops quietly, with no upload and no error.
                val carouselLauncher = fragment.alipayBinding ?: return
                val appContext = fragment.actor
                val mediaUri = uploadRequest.mediaUri
                val preferences = DialogController(appContext)

                withContext(Dispatchers.IO) { PhotoUploadCoroutine(carouselLauncher, mediaUri, appContext, preferences) }
            }
        }
    }
}
