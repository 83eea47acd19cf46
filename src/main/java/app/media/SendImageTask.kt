/*
 * Uploads the file at uri through AnalyticsTracker as it is, with no decoding or scaling, then
 * dismisses the loading dialog and hands the result to CardValidateResponseSerializers on the main
 * dispatcher. Any exception, including one from that main-thread step, sends an empty CodedLabel
 * to the result receiver under the presenter's key and dismisses the dialog.
 */
package app.media

import android.net.Uri
import app.flow.async.BaseActivity
import app.host.HostActivity
import app.keys2.ParcelHelpers
import app.picker.CodedLabel
import app.picker.PhotoPickSettings
import app.ui.dialogs.LoadingDialog
import chooseimage.ChooseImagePresenter
import belnolin.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendImageTask(
    private val progressDialog: LoadingDialog,
    private val uri: Uri,
    private val callback: ChooseImagePresenter,
    private val options: PhotoPickSettings,
    private val context: HostActivity,
    private val name: String,
) {

    suspend fun run() {
        try {
            // The upload target comes from options.actionUrl, the same setting LoadImageTask uses.
            val file = AnalyticsTracker(name, options).uploadFile(context, uri, options.actionUrl)
            progressDialog.dismiss()
            withContext(Dispatchers.Main) {
                CardValidateResponseSerializers(file, context, callback).run()
            }
        } catch (e: Exception) {
            (ParcelHelpers.findResultReceiver(context) as BaseActivity?)?.deliverResult(CodedLabel(), callback.resultKey)
            // Dismissal follows the delivery attempt and also happens when no receiver is found.
            progressDialog.dismiss()
        }
    }
}
