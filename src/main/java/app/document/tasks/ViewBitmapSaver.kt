/*
 * Renders a laid-out View into a bitmap, frames it, writes it as a PDF or an image file, and
 * shares the result. Drawing runs on the caller's dispatcher, which must be the main thread
 * because view.draw touches the View. Only the file writing moves to the IO dispatcher. A PDF gets
 * a white margin around the capture and a one-pixel black border; other types get the border drawn
 * onto the capture itself. If rendering fails or no file comes back, nothing is shared.
 */
package app.document.tasks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import app.document.DocumentType
import app.logging.wrapClassOf as createKType
import app.startup3.AppBootstrap
import app.ui.ClickHandler as WidgetBinder
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers as IoDispatcher
import java.io.File

internal class ViewBitmapSaver(
    private val sourceManager: CacheDirectory,
    private val view: View,
    private val documentType: DocumentType,
    private val appContext: Context,
    private val fileKey: String,
    private val sizeLimit: Int,
    private val title: String,
    private val subtitle: String?
) {
    suspend fun save() {
        var bitmap: Bitmap?
        val holder = WidgetBinder(createKType(sourceManager))
        bitmap = try {
            val width = view.width
            val height = view.height
            // A view that is not yet laid out has width or height 0, so createBitmap throws
            // IllegalArgumentException; the catch turns that into a null bitmap.
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bmp))
            bmp
        } catch (e: Exception) {
            // Report the rendering failure; the bitmap stays null
            try {
                val container = AppBootstrap()
                // The exception goes to Crashlytics; if reporting itself fails, that is swallowed
                // so save still returns quietly.
                AppBootstrap.getCrashlytics().recordException(e)
            } catch (_: Exception) {
                // Intentionally ignore crash report failures
            }
            null
        }
        if (bitmap == null) return
        val borderPaint = Paint().apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 1.0f
        }
        when (documentType) {
            DocumentType.PDF -> {
                // The margin is 24 dp in pixels: at density 2.0 the pad is 48, so a 300x500
                // capture becomes a 396x596 page.
                val pad = (24 * view.resources.displayMetrics.density).toInt()
                val combined = Bitmap.createBitmap(
                    bitmap.width + 2 * pad,
                    bitmap.height + 2 * pad,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(combined)
                canvas.drawColor(Color.WHITE)
                // The destination rect is exactly the capture's size, so drawBitmap copies it
                // unscaled. In the example above the rect is (48,48,348,548).
                val dest = Rect(pad, pad, combined.width - pad, combined.height - pad)
                canvas.drawBitmap(bitmap, null as Rect?, dest, null as Paint?)
                val border = Rect(pad, pad, bitmap.width + pad, bitmap.height + pad)
                canvas.drawRect(border, borderPaint)
                bitmap = combined
            }
            else -> {
                // The right and bottom edges are width-1 and height-1, so the one-pixel stroke
                // stays inside the bitmap.
                Canvas(bitmap).drawRect(
                    Rect(0, 0, bitmap.width - 1, bitmap.height - 1),
                    borderPaint
                )
            }
        }
        val result = when (documentType) {
            DocumentType.PDF -> CoroutineLauncher.runInContext(
                IoDispatcher.IO
            ) { ReceiptPdfWriter(fileKey, sizeLimit, bitmap, holder, appContext)() }
            DocumentType.IMAGE -> CoroutineLauncher.runInContext(
                IoDispatcher.IO,
                SaveReceiptLambda(fileKey, holder, bitmap)
            ) as File?
        }
        // A null result from either writer ends the call silently, with no error dialog.
        if (result != null) {
            sourceManager.shareFile(appContext, result, false, title, subtitle, null as String?)
        }
    }
}
