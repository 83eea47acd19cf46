/*
 * Uploads a batch of picked items through AnalyticsTracker, then switches to the main dispatcher
 * to hand the resulting images to UploadImagesTask. An AsyncException instead runs ShowErrorTask
 * on the main dispatcher, while any other exception propagates to the caller. When retry is set,
 * the presenter is told about the original items whichever way the upload ends.
 */
package app.media

import app.host.HostActivity
import app.picker.PhotoPickSettings
import app.ui.dialogs.LoadingDialog
import chooseimage.ChooseImagePresenter
import belnolin.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.core_domain.models.async.AsyncException

class ImageBatchTask(
    private val name: String,
    private val options: PhotoPickSettings,
    private val context: HostActivity,
    private val items: ArrayList<Address>,
    private val retry: Boolean,
    private val callback: ChooseImagePresenter,
    private val progressDialog: LoadingDialog
) {
    suspend fun run() {
        try {
            try {
                // The upload runs on the caller's dispatcher; only the follow-up tasks are moved
                // to the main thread.
                val images = AnalyticsTracker(name, options).uploadImages(context, items, options)
                withContext(Dispatchers.Main) {
                    UploadImagesTask(progressDialog, images, context, callback).run()
                }
            } catch (e: AsyncException) {
                withContext(Dispatchers.Main) {
                    ShowErrorTask(context, callback, progressDialog).run()
                }
            }
        } finally {
            // Runs on success, on handled errors and before any other error is rethrown
            if (retry) callback.notifyImagesPicked(items)
        }
    }
}
