/*
 * Decodes the image at uri, scales it with the picker settings and uploads it through
 * AnalyticsTracker, then dismisses the loading dialog and runs ProcessBitmapTask on the main
 * dispatcher. Any exception from these steps, including the main-thread task, is reported as an
 * empty CodedLabel under the presenter's result key, and the dialog is then dismissed.
 */
package app.media

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import app.flow.async.BaseActivity
import mvi.BitmapUtils
import app.host.HostActivity
import app.keys2.ParcelHelpers
import app.picker.CodedLabel
import app.picker.PhotoPickSettings
import app.ui.dialogs.LoadingDialog
import chooseimage.ChooseImagePresenter
import belnolin.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadImageTask(
    private val progressDialog: LoadingDialog,
    private val uri: Uri,
    private val callback: ChooseImagePresenter,
    private val options: PhotoPickSettings,
    private val context: HostActivity,
    private val name: String
) {

    suspend fun run() {
        try {
            val contentResolver: ContentResolver =
                context.contentResolver
            val bitmap: Bitmap? = BitmapUtils.decodeBitmap(uri, contentResolver, null, null)
            // A null decode ends the task early with an empty CodedLabel sent straight to the
            // presenter, so neither scaling nor upload runs.
            if (bitmap == null) {
                callback.sendResult(CodedLabel())
                return
            }
            // Scales with options.limit and options.spanCount as passed to BitmapUtils; only this
            // scaled copy is uploaded.
            val scaled: Bitmap = BitmapUtils.scaleBitmap(bitmap, options.limit, options.spanCount, true)
            val file = AnalyticsTracker(name, options).uploadBitmap(scaled, options.actionUrl, uri, context)
            progressDialog.dismiss()
            withContext(Dispatchers.Main) {
                ProcessBitmapTask(file, context, callback).run()
            }
        } catch (e: Exception) {
            (ParcelHelpers.findResultReceiver(context) as BaseActivity?)?.deliverResult(CodedLabel(), callback.resultKey)
            // If findResultReceiver yields null, nothing is delivered, but the dialog is still
            // dismissed.
            progressDialog.dismiss()
        }
    }
}
