/*
 * Renders a string into a QR code or a linear barcode bitmap with ZXing, away from the caller's
 * thread. The companion factories choose the format and size. generate schedules encoding on
 * BackgroundDispatcher and returns a deferred result that resolves with the bitmap or rejects with
 * a system error.
 */
package kz.garroro.mobile.modules.qr.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.util.Hashtable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult

@Suppress("MemberVisibilityCanBePrivate")
class MatrixCodeGenerator(
        private val contents: String,
        val format: BarcodeFormat,
        val width: Int,
        val height: Int) {
    
    /**
     * Returns at once, and the bitmap arrives later through the deferred. Any exception thrown
     * during encoding is logged and turned into a SYSTEM rejection.
     */
    fun generate(): DeferredResult<Bitmap> {
        val result = DeferrableResult<Bitmap>()
        
        BackgroundDispatcher.execute {
            try {
                val barcode = create(contents)
                result.resolve(barcode)
            } catch (e: Exception) {
                Log(this@MatrixCodeGenerator).error(e)
                result.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
        
        return result.deferred
    }
    
    private fun create(contents: String): Bitmap {
        val writer = MultiFormatWriter()
        
        // Encoding uses UTF-8 text, the lowest error-correction level and no margin around the
        // code.
        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
        hints[EncodeHintType.MARGIN] = 0
        
        val matrix = writer.encode(contents, format, width, height, hints)
        return BarcodeEncoder().createBitmap(matrix)
    }
    
    companion object {
        /**
         * Width and height both take size, so the generated QR is square.
         */
        fun createQr(contents: String, size: Int): MatrixCodeGenerator {
            return MatrixCodeGenerator(contents, BarcodeFormat.QR_CODE, size, size)
        }
        
        fun createBarcode(contents: String, width: Int, height: Int, barcodeFormat: String?): MatrixCodeGenerator {
            // A null format name falls back to CODE_128. An unrecognised name such as "FOO" is
            // logged and also becomes CODE_128.
            val desiredFormat = barcodeFormat ?: BarcodeFormat.CODE_128.name
            return MatrixCodeGenerator(contents, getBarcodeFormat(desiredFormat), width, height)
        }
        
        private fun getBarcodeFormat(barcodeFormat: String): BarcodeFormat {
            return try {
                BarcodeFormat.valueOf(barcodeFormat)
            } catch (ex: Exception) {
                Log(this).error(Exception("MatrixCode unexpected format $barcodeFormat"))
                BarcodeFormat.CODE_128
            }
        }
    }
}
