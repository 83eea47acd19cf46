/*
 * Turns a picked image into an uploaded, resized photo and reports the outcome to the view model's
 * document flow. execute loads the bitmap on the Default dispatcher, requires the flow's image
 * data, resizes and crops on Default by one of two strategies chosen by a configuration flag, then
 * uploads on IO. A Failure goes to the flow's onFailed; a Success triggers face-landmark detection
 * on the same bitmap and passes the response and landmarks to onSuccess. Whatever happens, the
 * dialog is dismissed and the temporary file is removed at the end; a null bitmap ends the job
 * with no report.
 */
package app.model.currency

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import actions.model.AsyncError
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import mvi.BitmapUtils
import callbacks.ChatViewModel
import app.cell.state.DispatchingFunction
import app.dispatch3.ActorContextElement
import app.layout2.DialogController
import app.picker.CaptureSource
import app.ui.compose6.ActionRunner
import factory.ValueSupplier
import imageupload.LazyMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kz.garroro.core_domain.models.async.AsyncException
import payment.models.ImageResponse

/**
 * cropRect is optional; when null the crop margin below is zero.
 */
class PhotoProcessingJob(
    private val hostContext: ActorContextElement,
    private val viewModel: FacePhotoViewModel,
    private val imageUri: Uri,
    private val cropRect: Rect?
) {
    suspend fun execute() {
        val flow = viewModel.documentFlow
        val errorLogger = viewModel.logger
        val dialog = DialogController(hostContext)

        // The finally block runs on every exit path, including thrown errors.
        try {
            try {
                // Bitmapをロード
                val bitmap = withContext(
                    Dispatchers.Default,
                    CalendarItem(imageUri, hostContext)
                ) as Bitmap?

                if (bitmap != null) {
                    // Throwing here lands in the inner catch, which reports this PARAMS_IS_EMPTY
                    // error to the flow.
                    val imageData = flow?.data?.image ?: throw AsyncException(
                        AsyncError(code = "PARAMS_IS_EMPTY")
                    )

                    // ビットマップをクロップ/リサイズ（フラグ参照）
                    val processedBitmap = withContext(Dispatchers.Default) {
                        // True only when every link of the chain is present and the flag is set.
                        val isEnabled = flow?.flowConfiguration?.webPageConf?.newImageResizeEnabled == true

                        if (isEnabled) {
                            try {
                                val newHeight: Int
                                val newWidth: Int
                                // Throughout, imageData.rotation acts as the target width and
                                // imageData.width as the target height.
                                val widthScaleFactor = bitmap.width.toFloat() / imageData.rotation
                                val heightScaleFactor = bitmap.height.toFloat() / imageData.width

                                // Scaling by the smaller factor makes the bitmap cover the target
                                // in both directions, e.g. a 1200×1600 bitmap against 600×900
                                // gives factors 2.0 and about 1.78, so it becomes 675×900.
                                if (heightScaleFactor < widthScaleFactor) {
                                    newHeight = imageData.width
                                    newWidth = bitmap.width * newHeight / bitmap.height
                                } else {
                                    newWidth = imageData.rotation
                                    newHeight = bitmap.height * newWidth / bitmap.width
                                }

                                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
                                // Integer halves center the crop; in the example x = (675 − 600) /
                                // 2 = 37 and y = 0.
                                val x = (newWidth - imageData.rotation) / 2
                                val y = (newHeight - imageData.width) / 2

                                Bitmap.createBitmap(scaledBitmap, x, y, imageData.rotation, imageData.width)
                            } catch (e: java.lang.Exception) {
                                // On failure it falls back to scaling to the target width with the
                                // aspect ratio kept and no crop.
                                errorLogger.onError(e)
                                val newHeight = bitmap.height
                                val newWidth = bitmap.width
                                val scaledHeight1 = newHeight * imageData.rotation / newWidth
                                Bitmap.createScaledBitmap(bitmap, imageData.rotation, scaledHeight1, false)
                            }
                        } else {
                            errorLogger.runSafely(ChatViewModel(14, cropRect, bitmap, imageData))
                            // Scales to the target width keeping the aspect ratio, e.g. 1200×1600
                            // to width 600 gives height 800.
                            val scaledHeight = bitmap.height * imageData.rotation / bitmap.width
                            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, imageData.rotation, scaledHeight, false)

                            try {
                                errorLogger.runSafely(DispatchingFunction(12, scaledBitmap, imageData))
                                // The margin is the crop top minus a third of its height, e.g. top
                                // 300 and height 600 give 100.
                                val margin = (cropRect?.top ?: 0) - (cropRect?.height() ?: 0) / 3
                                errorLogger.runSafely(ValueSupplier(margin, 8))
                                // Converts a positive margin from original to scaled pixels, e.g.
                                // 800 × 100 / 1600 = 50.
                                val topMargin = if (margin > 0) scaledBitmap.height * margin / bitmap.height else 0
                                errorLogger.runSafely(LazyMessage(topMargin, Ref.ObjectRef<Bitmap>().also { it.element = scaledBitmap }))
                                val extraPixels = scaledBitmap.height - imageData.width
                                errorLogger.runSafely(ValueSupplier(extraPixels, 9))

                                // With a scaled height of 800 and target 700, a top margin of 50
                                // leaves 750 rows, so rows 50 to 749 are kept; a margin of 150
                                // leaves only 650, so the branch below drops the top 100 rows
                                // instead.
                                scaledBitmap
                                    .takeIf { it.height - topMargin > imageData.width }
                                    ?.let { src ->
                                        Bitmap.createBitmap(
                                            src,
                                            0,
                                            topMargin,
                                            src.width,
                                            imageData.width
                                        )
                                    }
                                    ?: run {
                                        // Only a bitmap taller than the target is trimmed, always
                                        // from the top.
                                        if (extraPixels > 0) {
                                            Bitmap.createBitmap(
                                                scaledBitmap,
                                                0,
                                                extraPixels,
                                                scaledBitmap.width,
                                                scaledBitmap.height - extraPixels
                                            )
                                        } else {
                                            scaledBitmap
                                        }
                                    }
                            } catch (e: java.lang.Exception) {
                                // Any cropping error leaves the scaled but uncropped bitmap.
                                errorLogger.onError(e)
                                scaledBitmap
                            }.also {
                                // Runs for whichever bitmap the try or catch produced.
                                errorLogger.runSafely(ActionRunner(it, 10))
                            }
                        }
                    }

                    // The upload result is cast unchecked to Result of ImageResponse, and the
                    // upload also receives the image URL.
                    when (val result = withContext(
                        Dispatchers.IO,
                        Cancellable(processedBitmap, imageData.url, imageData)
                    ) as Result<ImageResponse>) {
                        is Failure -> flow?.onFailed(result.error, result.error.httpCode)
                        is Success -> {
                            // Landmarks are computed only when a flow exists and may be null,
                            // since detectLandmarks returns null on any error.
                            flow?.let { f ->
                                val response = result.data
                                val landmarks = viewModel.detectLandmarks(processedBitmap, imageData)
                                f.onSuccess(
                                    response.json,
                                    response.code,
                                    CaptureSource.CAMERA,
                                    landmarks
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                errorLogger.onError(ex)
                // Errors other than AsyncException are reported with a default AsyncError.
                val asyncError = (ex as? AsyncException)?.error ?: AsyncError()
                flow?.onFailed(asyncError, asyncError.httpCode)
            }
        } finally {
            dialog.dismiss()
            // Suspends until the IO removal completes, after the dialog is gone.
            viewModel.removeTemporaryFile(imageUri)
        }
    }
}
