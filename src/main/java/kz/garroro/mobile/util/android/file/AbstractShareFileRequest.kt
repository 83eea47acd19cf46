/*
 * Sends a downloaded file to another app through an ACTION_SEND chooser titled shareTitle,
 * attaching a FileProvider content URI as EXTRA_STREAM. saveOnlyOneFileToDir is not passed to the
 * base class, so its default of true applies and other files in the directory are removed during
 * the existence check. The chooser starts with request code 13, matching requestCode, and
 * onComplete alerts the user only on Failed.
 */
package kz.garroro.mobile.util.android.file

import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractShareFileRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null,
        dirName: String? = null,
        private val mimeType: String,
        private val shareTitle: String?
) : AbstractLoadFileRequest(actor, url, fileName, dirName) {

    override val requestCode = 13

    override fun onFileReady(file: File) {
        val actor = actor ?: return
        val activity = actor.asActivity() ?: return

        try {
            val authority = activity.getString(R.string.fileprovider_authority)
            // An IllegalArgumentException from this call is logged without posting a result, while
            // any other exception reports Failed.
            val uri = FileProvider.getUriForFile(activity, authority, file)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = mimeType
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            activity.startActivityForResult(
                    Intent.createChooser(shareIntent, shareTitle),
                    13
            )
        } catch (e: IllegalArgumentException) {
            activity.log.error(e)
        } catch (e: Exception) {
            activity.log.error(e)
            activity.onPlatformResult(LoadFileResult.Failed(AsyncError()))
        }
    }

    override fun onComplete(result: LoadFileResult) {
        if (result is LoadFileResult.Failed) {
            val actor = actor ?: return
            val activity = actor.asActivity() ?: return
            AlertPopup(R.string.error_default).addButton(activity.getString(R.string.ok_caps)).showAlert(activity.actor)
        }
    }
}
