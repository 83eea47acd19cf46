package app.fetch

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import async.CoroutineLauncher
import async.DispatcherProvider
import app.banner5.BarcodeFactory
// R8 gave the producer and its result each other's names here: DeferredResultHolder(0) is the
// producer (app.deferred2.TargetHolder, kind 0) and its target the pending result.
import app.deferred2.TargetHolder as DeferredResultHolder
import app.deferred2.AsyncOperation
import app.async.mapResult
// The render job is FetchCoroutine: it renders this spec's bitmap into the producer.
import app.fetch.FetchCoroutine as QrRenderJob
import java.util.Hashtable

class QrCodeSpec(
    @JvmField val contents: String,
    val format: BarcodeFormat,
    val width: Int,
    val height: Int,
    val errorCorrectionLevel: ErrorCorrectionLevel
) {
    // Starts rendering in the background and returns the holder's target right away
    fun awaitResult(): AsyncOperation<Any?> {
        val holder = DeferredResultHolder(0)
        CoroutineLauncher.launch(
            CoroutineLauncher.scope(DispatcherProvider.background),
            block = QrRenderJob(this, holder, null)
        )
        @Suppress("UNCHECKED_CAST")
        return holder.target as AsyncOperation<Any?>
    }

    /** [awaitResult] as the bitmap it renders (PaymentTicketDialog waits on its ticket's code so). */
    fun bitmapFactory(): AsyncOperation<Bitmap> = awaitResult().mapResult { it as Bitmap }

    companion object {
        @JvmField
        val FACTORY = BarcodeFactory(6)

        @JvmStatic
        @Throws(WriterException::class)
        fun renderBitmap(qrCodeSpec: QrCodeSpec, msg: String): Bitmap {
            // The msg argument is encoded, not qrCodeSpec.contents. Throws WriterException when
            // the content cannot fit the format.
            val result: BitMatrix = MultiFormatWriter().encode(
                msg,
                qrCodeSpec.format,
                qrCodeSpec.width,
                qrCodeSpec.height,
                Hashtable<EncodeHintType, Any>().apply {
                    this[EncodeHintType.CHARACTER_SET] = "UTF-8"
                    this[EncodeHintType.ERROR_CORRECTION] = qrCodeSpec.errorCorrectionLevel
                    // Zero margin removes the quiet zone, so callers must add any padding around
                    // the bitmap themselves.
                    this[EncodeHintType.MARGIN] = 0
                }
            )

            // The matrix size may differ from the requested width and height, so the bitmap takes
            // the matrix's own size.
            val wid = result.width
            val hgt = result.height
            val pixels = IntArray(wid * hgt)

            for (y in 0 until hgt) {
                // Row-major layout: pixel (x, y) sits at y * wid + x, e.g. (3, 2) in a 10-wide
                // matrix is index 23.
                val offset = y * wid
                for (x in 0 until wid) {
                    pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
                }
            }

            return Bitmap.createBitmap(wid, hgt, Bitmap.Config.ARGB_8888).apply {
                // A stride equal to wid means the rows are packed with no padding between them.
                setPixels(pixels, 0, wid, 0, 0, wid, hgt)
            }
        }
    }
}
