/*
 * Opens a downloaded file in an external viewer the user picks, exposing it through a FileProvider
 * content URI with read permission granted. Once the base class produces the file, onFileReady
 * starts an ACTION_VIEW chooser with request code 17. That matches requestCode, so the base class
 * maps the outcome to Succeed or Cancelled. onComplete shows an error alert only for Failed
 * results.
 */
package kz.garroro.mobile.util.android.file

import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractOpenFileRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null,
        dirName: String? = null,
        private val mimeType: String? = null,
        saveOnlyOneFileToDir: Boolean? = null
) : AbstractLoadFileRequest(actor, url, fileName, dirName, saveOnlyOneFileToDir) {

    override val requestCode = 17

    override fun onFileReady(file: File) {
        val actor = actor ?: return
        val activity = actor.asActivity() ?: return

        try {
            val authority = activity.getString(R.string.fileprovider_authority)
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths; that case is logged without posting a result.
            val uri = FileProvider.getUriForFile(activity, authority, file)

            val intent = Intent(Intent.ACTION_VIEW)
            val flag =
                Intent.FLAG_GRANT_READ_URI_PERMISSION

            intent.setFlags(flag)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(uri, mimeType)

            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.open)), 17)
        } catch (e: IllegalArgumentException) {
            activity.log.error(e)
        } catch (e: Exception) {
            activity.log.error(e)
            activity.onPlatformResult(LoadFileResult.Failed(AsyncError()))
        }
    }

    /**
     * Succeed and Cancelled need no feedback; only Failed shows the default error alert with an OK
     * button.
     */
    override fun onComplete(result: LoadFileResult) {
        if (result is LoadFileResult.Failed) {
            val actor = actor ?: return
            val activity = actor.asActivity() ?: return
            AlertPopup(R.string.error_default).addButton(activity.getString(R.string.ok_caps)).showAlert(activity.actor)
        }
    }
}
