/*
 * Downloads a file into a subdirectory of the app's internal files directory, reuses it if it is
 * already there, and then hands it to a subclass through onFileReady. run drives the flow: it
 * resolves the activity from the actor and checks the target directory. It then either calls
 * onFileReady at once or fetches the bytes with sendGetBytesRequest and writes them before calling
 * it. Failures are reported as LoadFileResult.Failed through the activity's onPlatformResult, and
 * onActivityResult turns the result of the activity a subclass starts into Succeed or Cancelled.
 * url, fileName and dirName are saved to and restored from a Bundle, so the request survives
 * recreation.
 */
package kz.garroro.mobile.util.android.file

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.core.network.sendGetBytesRequest
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.ProgressPopup

/**
 * When saveOnlyOneFileToDir is true, the existence check deletes every other file in the target
 * directory.
 */
abstract class AbstractLoadFileRequest(
        actor: Actor? = null,
        var url: String? = null,
        var fileName: String? = null,
        var dirName: String? = DEFAULT_DIR_NAME,
        var saveOnlyOneFileToDir: Boolean? = true
) : PlatformRequest<LoadFileResult>(actor) {

    companion object {
        private const val STATE_URL = "kz.garroro.mobile.AbstractLoadFileRequest#Uri"
        private const val STATE_FILE_NAME = "kz.garroro.mobile.AbstractLoadFileRequest#FileName"
        private const val STATE_DIR_NAME = "kz.garroro.mobile.AbstractLoadFileRequest#DirName"
        const val DEFAULT_DIR_NAME = "share"
    }

    /**
     * Compared in onActivityResult to recognise the result belonging to this request, so
     * subclasses must start their activity with this same code.
     */
    abstract val requestCode: Int

    override fun run() {
        // Without an actor or an activity there is nowhere to report a result, so the request does
        // nothing.
        val actor = actor ?: return
        val activity = actor.asActivity() ?: return

        fileName?.let { fileName ->
            val targetDir = getTargetDir(activity)
            val file = File(targetDir, fileName)
            // A file already on disk skips the download, so if a.pdf is present, onFileReady runs
            // at once with no network call.
            if (isFileExists(targetDir, fileName, saveOnlyOneFileToDir)) {
                onFileReady(file)
                return
            }

            val popup = ProgressPopup(activity.actor)
            try {
                url?.let { url ->
                    sendGetBytesRequest(url, object : ResultCallback<ByteArray>(activity.actor) {
                        override fun onSuccess(response: ByteArray) {
                            try {
                                // Writes the whole response in one call and overwrites any file of
                                // the same name; use closes the stream even if the write throws.
                                FileOutputStream(file).use { it.write(response) }
                                popup.dismiss()
                                onFileReady(file)
                            } catch (e: IOException) {
                                activity.log.error(Exception("Failed to save receipt, message=${e.message}"))
                                activity.onPlatformResult(LoadFileResult.Failed(AsyncError()))
                            }
                        }

                        override fun onError(error: AsyncError) {
                            popup.dismiss()
                            activity.log.error(Exception("Failed to download receipt,message=${error.title} ${error.description}"))
                            activity.onPlatformResult(LoadFileResult.Failed(error))
                        }
                    })
                } ?: run {
                    // A missing url is reported with the default error text, unlike the empty
                    // AsyncError used in the other failure paths.
                    activity.log.error(Exception("Failed to download receipt, download url is null"))
                    activity.onPlatformResult(LoadFileResult.Failed(AsyncError(AsyncErrorType.SYSTEM, description = Res.string(R.string.error_default))))
                }
            } catch (e: AsyncException) {
                popup.dismiss()
                activity.log.error(Exception("Failed to share receipt, message=${e.message}"))
                activity.onPlatformResult(LoadFileResult.Failed(e.error))
            }
        } ?: run {
            // A null fileName cannot name a target file, so it fails before the directory is
            // touched.
            activity.onPlatformResult(LoadFileResult.Failed(AsyncError()))
        }
    }

    /**
     * Creates the directory and any missing parents; a failed mkdirs reports Failed, yet the path
     * is still returned to run.
     */
    private fun getTargetDir(activity: BaseActivity): File {
        val targetDir = File(activity.filesDir, dirName ?: DEFAULT_DIR_NAME)
        if (!targetDir.isDirectory) {
            if (!targetDir.mkdirs()) {
                activity.onPlatformResult(LoadFileResult.Failed(AsyncError()))
            }
        }
        return targetDir
    }

    /**
     * Scans the directory once and matches by exact name. With saveOnlyOneFileToDir true, each
     * non-matching file is deleted, so from a.pdf and b.pdf with fileName a.pdf only a.pdf remains
     * and true is returned. A null listing counts as no match.
     */
    private fun isFileExists(dir: File, fileName: String, saveOnlyOneFileToDir: Boolean?): Boolean {
        var isExists = false
        dir.listFiles()?.forEach { file ->
            if (file.name == fileName) {
                isExists = true
            } else if (saveOnlyOneFileToDir == true) {
                file.delete()
            }
        }

        return isExists
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results carrying any other request code are ignored.
        if (this.requestCode == requestCode) {
            val actor = actor ?: return
            val activity = actor.asActivity() ?: return

            // Any result code other than RESULT_OK, RESULT_CANCELED included, maps to Cancelled.
            if (resultCode != Activity.RESULT_OK) {
                activity.onPlatformResult(LoadFileResult.Cancelled)
            } else {
                activity.onPlatformResult(LoadFileResult.Succeed)
            }
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putString(STATE_URL, url)
        state.putString(STATE_FILE_NAME, fileName)
        // A null dirName is stored as the default name, so a restored request keeps the same
        // target directory.
        state.putString(STATE_DIR_NAME, dirName ?: DEFAULT_DIR_NAME)
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        // The actor is reattached first, because run, onFileReady and onActivityResult all resolve
        // the activity through it.
        this.actor = actor
        url = state.getString(STATE_URL)
        fileName = state.getString(STATE_FILE_NAME)
        dirName = state.getString(STATE_DIR_NAME)
    }

    /**
     * Called with the local file once it exists on disk, whether reused or freshly written.
     */
    abstract fun onFileReady(file: File)
}
