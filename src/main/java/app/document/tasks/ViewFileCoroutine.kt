/*
 * Builds a view intent for the URI and MIME type and asks the package manager which activities can
 * handle it. After the host activity resumes, it either shows a chooser titled with title or
 * passes the file to the delegate's openFile. The built intent is returned in both cases.
 */
package app.document.tasks

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.withResumed
import host.HostActivity
import java.io.File
import password.pdc.DelegateWrapper

class ViewFileCoroutine(
    private val uri: Uri?,
    private val mimeType: String?,
    private val context: Context,
    private val fileOpener: DelegateWrapper,
    private val file: File,
    private val path: String?,
    private val title: String,
) {

    suspend fun run(): Intent {
        val fileOpenIntent =
            Intent(Intent.ACTION_VIEW).apply {
                // Assigning flags replaces any earlier ones, so NEW_TASK must be added after this
                // line.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setDataAndType(uri, mimeType)
            }

        // The cast throws ClassCastException if context is not a HostActivity.
        val packageManager = (context as HostActivity).packageManager

        val list =
            packageManager?.queryIntentActivities(
                fileOpenIntent,
                PackageManager.MATCH_DEFAULT_ONLY,
            )

        // Without an app that can view the file, fall back to the file opener.
        context.withResumed {
            // A null list, when there is no package manager, counts as empty and takes the
            // fallback.
            if (!list.isNullOrEmpty()) {
                context.startActivity(
                    Intent.createChooser(
                        fileOpenIntent,
                        title,
                    ),
                )
            } else {
                fileOpener.openFile(context, file, path)
            }
        }

        return fileOpenIntent
    }
}
