/*
 * Builds a square QR code bitmap for a text and shows it in the dialog's qrCodeView, suspending
 * the caller until the bitmap exists. A QrCodeSpec is turned into a bitmap request whose result is
 * routed through the dialog's mapQrResult on the dialog's actor. The coroutine then either takes a
 * result that is already there or subscribes for it, and only a successful bitmap reaches the
 * view.
 */
package kz.garroro.qr.view

import app.dispatch3.ActorContextElement.Key as ActorKey
import android.graphics.Bitmap
import app.fetch.QrCodeSpec
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import operators.mapResult
import actions.model.Failure
import actions.model.Success
import app.ui.levels.ViewUtils
import extensions.show

private const val QR_SIZE = 140f

/**
 * Callers must run this in a coroutine whose context holds an actor element under ActorKey,
 * because when no result is ready yet the wait subscribes on that element and the !! throws
 * without it.
 */
@Suppress("FunctionName")
suspend fun QrBitmapCoroutine(qrBillDialog: QrBillDialog, qrText: String) {
    // QR_SIZE is in dp, so the code has the same physical size on every screen density, and one
    // value for width and height keeps it square.
    val qrSize = ViewUtils.dpToPx(QR_SIZE)
    val qrCodeSpec = QrCodeSpec(
        contents = qrText,
        format = BarcodeFormat.QR_CODE,
        width = qrSize,
        height = qrSize,
        errorCorrectionLevel = ErrorCorrectionLevel.H
    )
    val qrRequest = qrCodeSpec.bitmapFactory().mapResult(qrBillDialog.actor) { result ->
        qrBillDialog.mapQrResult(result)
    }
    // Uses the result at once when it is already known, otherwise waits for it on the actor.
    val qrBitmap = suspendCoroutine<Bitmap> { continuation ->
        when (val immediate = qrRequest.peekResult()) {
            is Success -> continuation.resume(immediate.data)
            is Failure<*> -> continuation.resumeWithException(AsyncException(immediate.error))
            else -> qrRequest.subscribe(continuation.context[ActorKey]!!) { bitmap ->
                continuation.resume(bitmap)
            }
        }
    }
    // Reached only after a bitmap arrives, because a failure has already thrown AsyncException out
    // of suspendCoroutine and the view is left untouched.
    qrBillDialog.binding.qrCodeView.show()
    qrBillDialog.binding.qrCodeView.setData(qrBitmap)
}
