/*
 * Shares a file directly through the helper, or for a host activity starts a send chooser with the
 * given URI and MIME type once it is resumed. run returns Unit for the direct path, null when
 * there is no host activity, and otherwise the send Intent.
 */
package app.document.tasks

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.withResumed
import password.pdc.DelegateWrapper
import host.HostActivity
import java.io.File

class ShareFileCoroutine (
     private val directShare: Boolean,
     private val fileHelper: DelegateWrapper,
     private val context: Context,
     private val file: File,
    private val fileName: String?,
    private val chooserTitle: String,
    private val authority: String?,
    private val mimeType: String?,
    private val uri: Uri?
) {
    suspend fun run(): Any? {
        // The direct path ignores mimeType and uri.
        if (directShare) {
            fileHelper.shareFile(context, file, fileName, chooserTitle, authority)
            return Unit
        } else {
            val activity = context as? HostActivity ?: return null
            val controller = activity.lifecycle
            // Show the chooser once the activity is at least resumed
            return controller.withResumed {
                val i = Intent(Intent.ACTION_SEND)
                i.type = mimeType
                i.putExtra(Intent.EXTRA_STREAM, uri)
                activity.startActivity(Intent.createChooser(i, chooserTitle))
                i
            }
        }
    }
}
