/*
 * Writes a View out as a JPEG file off the main thread and reports completion through a
 * DeferredResult. viewToJpeg turns the View into a Bitmap on the calling thread, hands it with a
 * DeferrableResult to an AsyncTask, and returns the deferred side at once. The task creates the
 * file, compresses the Bitmap into it, and then resolves or rejects the shared DeferrableResult.
 */
package kz.garroro.mobile.util.android.file

import android.graphics.Bitmap
import android.os.AsyncTask
import android.view.View
import java.io.File
import java.io.FileOutputStream
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.view.invisibleViewToBitmap

@Deprecated("Get rid of AsyncTask")
object QrUtils {

    fun viewToJpeg(qr: View, file: File): DeferredResult<Unit> {
        val deferrable = DeferrableResult<Unit>()
        // The Bitmap is built here, before execute, so the background thread works only on the
        // Bitmap and never reads the View.
        ViewToJpgAsync(
                deferrable,
                qr.invisibleViewToBitmap(),
                file
        ).execute()
        return deferrable.deferred
    }

    private class ViewToJpgAsync(
            val deferrable: DeferrableResult<Unit>,
            val qr: android.graphics.Bitmap,
            val file: File
    ) : AsyncTask<Unit, Unit, Unit>() {

        override fun doInBackground(vararg p0: Unit?) {
            try {
                file.parentFile?.mkdirs()
                file.createNewFile()

                // compressing image to JPEG
                val fos = FileOutputStream(file)
                qr.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                fos.close()

                deferrable.resolve(Unit)
            } catch (e: Exception) {
                Log(this).error(Exception("Failed to share qr, message=${e.message}"))
                deferrable.reject(e.let { (it as? AsyncException)?.error } ?: AsyncError())
            }
        }
    }

}
