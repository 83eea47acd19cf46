/*
 * Renders a View as a one-page PDF file in a background AsyncTask and reports the outcome through
 * a DeferredResult. viewToPdf returns the deferred side immediately. The task builds the page,
 * asks getReceiptBitmap for the View's bitmap with a stamp image and a one-pixel black border
 * painted onto it, draws that bitmap onto the page and writes the document to the file. Any
 * exception ends in a rejection carrying the AsyncException's error, or a default AsyncError for
 * other exceptions.
 */
package kz.garroro.mobile.util.android.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.os.AsyncTask
import android.view.View
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.view.viewToBitmap

@Deprecated("Get rid of AsyncTask")
object ReceiptUtils {

    fun viewToPdf(
            view: View,
            file: File,
            actor: Actor
    ): DeferredResult<Unit> {
        val deferrable = DeferrableResult<Unit>()

        ViewToPdfAsync(
                view.context,
                deferrable,
                view,
                file
        ).execute()
        return deferrable.deferred
    }

    @Throws(IOException::class)
    private fun getReceiptBitmap(context: Context, view: View): Bitmap {
        var bitmap = view.viewToBitmap()
        val stampBitmap = BitmapFactory.decodeStream(context.assets.open("garroro_stamp.png"))
        // The stamp is a square one sixth of the receipt's height, drawn 30 px from the left with
        // its top at height minus height/5; for a 1200 px tall bitmap that is a 200 px stamp at y
        // 960, ending 40 px above the bottom.
        val newStampBitmap = Bitmap.createScaledBitmap(stampBitmap, bitmap.height / 6, bitmap.height / 6, false)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(newStampBitmap, 30f, (bitmap.height - bitmap.height / 5).toFloat(), null)

        val paint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f

        // Right and bottom edges are width-1 and height-1 so the one-pixel stroke stays inside the
        // bitmap.
        val rect = Rect(0, 0, bitmap.width - 1, bitmap.height - 1)
        canvas.drawRect(rect, paint)
        return bitmap
    }

    private class ViewToPdfAsync(
            val context: Context,
            val deferrable: DeferrableResult<Unit>,
            val view: View,
            val file: File
    ) : AsyncTask<Unit, Unit, Unit>() {

        override fun doInBackground(vararg p0: Unit?) {
            try {
                file.parentFile?.mkdirs()
                file.createNewFile()
                val pdfDocument = PdfDocument()
                val output = FileOutputStream(file)

                val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
                val page: PdfDocument.Page = pdfDocument.startPage(pageInfo)

                val bitmap = getReceiptBitmap(context, view)

                // The whole bitmap is scaled into a rectangle from (20, 20) to a third of its
                // size, so a 1500x2400 bitmap becomes 480x780 on the 595x842 page.
                page.canvas.drawBitmap(
                        bitmap,
                        null,
                        Rect(20, 20, bitmap.width / 3, bitmap.height / 3),
                        null
                )
                pdfDocument.finishPage(page)

                pdfDocument.writeTo(output)
                pdfDocument.close()

                deferrable.resolve(Unit)
            } catch (e: Exception) {
                Log(this).error(Exception("Failed to share receipt, message=${e.message}"))
                deferrable.reject(e.let { (it as? AsyncException)?.error } ?: AsyncError())
            }
        }
    }

}
