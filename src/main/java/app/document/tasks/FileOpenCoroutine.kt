/*
 * Hands the file and path to the delegate's openFile once the host activity is resumed, suspending
 * until it is.
 */
package app.document.tasks

import android.content.Context
import androidx.lifecycle.withResumed
import host.HostActivity
import password.pdc.DelegateWrapper
import java.io.File

class FileOpenCoroutine(
    private val context: Context,
    private val fileOpener: DelegateWrapper,
    private val file: File,
    private val path: String?,
) {

    suspend fun run() {
        // Any other context type is ignored silently.
        if (context is HostActivity) {
            val activity = context
            activity.withResumed {
                fileOpener.openFile(context, file, path)
            }
        }
    }

}
