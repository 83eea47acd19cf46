/*
 * Renders a receipt bitmap onto a one-page PDF in the cache directory's document folder and
 * returns that file, or null when any step throws. On failure it sends an error to the logger held
 * by the callback's target and shows a toast on the main thread.
 */
package app.document.tasks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import app.callback.ErrorLogger
import app.ui.ClickHandler as WidgetBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class ReceiptPdfWriter(
    private val fileName: String,
    private val height: Int,
    private val bitmap: Bitmap,
    private val callback: WidgetBinder,
    private val context: Context,
) {

    suspend operator fun invoke(): File? {
        var file: File? = null
        try {
            val pdfFile = File((ComponentHolder.component.cacheDirectory as CacheDirectory).documentDir, fileName)
            // If the file already exists this returns false, and the stream opened next overwrites
            // its content.
            pdfFile.createNewFile()

            val pdfDocument = PdfDocument()
            val fileOutputStream = pdfFile.outputStream()

            // The page is 595 points wide, with the height from the constructor, and is page
            // number 1.
            val pageInfo = PdfDocument.PageInfo.Builder(595, height, 1).create()
            val page = pdfDocument.startPage(pageInfo)

            // The bitmap is scaled into a rectangle from (20, 20) to a third of its own size, for
            // example 900×1500 gives Rect(20, 20, 300, 500).
            page.canvas.drawBitmap(
                bitmap,
                null,
                Rect(20, 20, bitmap.width / 3, bitmap.height / 3),
                null,
            )

            pdfDocument.finishPage(page)
            pdfDocument.writeTo(fileOutputStream)
            pdfDocument.close()

            // The file is assigned only after writing succeeds, so any earlier exception leaves
            // the result null.
            file = pdfFile
        } catch (e: Exception) {
            (callback.target as ErrorLogger).onError(Exception("Failed to share receipt, message=${e.message}"))
            withContext(Dispatchers.Main) { context.showToast("Не удалось поделиться чеком") }
        }
        return file
    }
}
