package app.model.currency

import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The IO step of [FacePhotoViewModel.removeTemporaryFile]: deletes the temporary photo file behind
 * [imageUri]. A failed delete is logged through the view model and gives false.
 */
class AccountState(
    private val imageUri: Uri,
    private val viewModel: FacePhotoViewModel,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val path = imageUri.path ?: return false
        return try {
            val file = File(path)
            !file.exists() || file.delete()
        } catch (e: SecurityException) {
            viewModel.logger.onError(e)
            false
        }
    }
}
