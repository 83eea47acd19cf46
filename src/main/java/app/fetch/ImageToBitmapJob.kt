// SuspendLambda (the base of the compiled coroutine bodies, as its Java siblings UpdateCoroutine/FetchCoroutine extend) is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.fetch

import androidx.camera.core.ImageProxy as ImageProxy2
import app.fragment3.DsInputHolder
import app.dispatch3.ActorContextElement
import kotlin.coroutines.jvm.internal.SuspendLambda as LambdaDispatcher
import app.ui.mask.ImageWrapper
import app.chunk.ChunkData
import com.google.mlkit.vision.common.InputImage
import mvi.BitmapUtils
import kotlinx.coroutines.CoroutineScope as TaskScope
import app.dispatch5.LambdaDispatcher as ResultCallback
import kotlin.coroutines.Continuation
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import java.io.ByteArrayOutputStream

/**
 * Coroutine body that turns a camera frame into a rotated bitmap, encodes it and hands it to the
 * scanner. The arity 2 matches invoke(scope, continuation).
 */
class ImageToBitmapJob(
    private val imageProxy: ImageProxy2,
    private val scanner: DsInputHolder,
    private val target: ActorContextElement,
    private val callback: ResultCallback,
    completion: Continuation<Any?>?,
) : LambdaDispatcher(2, completion), Function2<Any?, Any?, Any?> {
    private var scope: Any? = null

    /**
     * Builds a fresh job for each launch, reusing the same constructor arguments with a new
     * continuation.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val job = ImageToBitmapJob(imageProxy, scanner, target, callback, completion as Continuation<Any?>)
        job.scope = value
        return job
    }

    /**
     * Launch entry point: creates a new job and runs its body at once with a Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as TaskScope, p2 as Continuation<*>) as ImageToBitmapJob).invokeSuspend(Result.success(Unit))

    /**
     * Has no suspension points, so it finishes in one call and returns Unit. Each of the three
     * branches that produce no bytes reports AccountState to the callback.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows any failure delivered through the continuation before work starts.
        result.getOrThrow()
        var bitmap: Bitmap? = null
        // A frame without a media image goes straight to the AccountState callback.
        val wrapper = imageProxy.image?.let {
            ImageWrapper(InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees))
        }

        val inputImage = wrapper as ImageWrapper?
        if (inputImage != null) {
            val inputBitmap = inputImage.image as InputImage
            // If the InputImage exposes no byte buffer, bitmap stays null and the AccountState
            // branch below runs.
            val bmpData = inputBitmap.byteBuffer
            if (bmpData != null) {
                // rewind sets the position to 0 so that everything up to limit is copied; for
                // example, a 640x480 NV21 frame would be 460800 bytes.
                bmpData.rewind()
                val arraySize = bmpData.limit()
                val bitmapByteArray = ByteArray(arraySize)
                bmpData.get(bitmapByteArray, 0, arraySize)
                // The bytes are read as NV21 whatever the source format was. The null strides let
                // YuvImage derive them from the width.
                val yuvImage = YuvImage(
                    bitmapByteArray,
                    ImageFormat.NV21,
                    inputBitmap.width,
                    inputBitmap.height,
                    null
                )
                val baos = ByteArrayOutputStream()
                // The whole frame is compressed to JPEG at quality 80, then decoded back into a
                // Bitmap.
                yuvImage.compressToJpeg(
                    Rect(0, 0, inputBitmap.width, inputBitmap.height),
                    80,
                    baos
                )
                val jpegData = baos.toByteArray()
                val tmpBitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.size)
                baos.close()
                // Throws NullPointerException out of invokeSuspend if decoding returned null.
                tmpBitmap!!

                val rotation: Int = inputBitmap.rotationDegrees
                val matrix = Matrix()
                // Rotating a 640x480 frame by 90 degrees gives a 480x640 bitmap. The unit scale
                // leaves the size otherwise unchanged.
                matrix.postRotate(rotation.toFloat())
                matrix.postScale(1.0f, 1.0f)
                val rotatedBitmap = Bitmap.createBitmap(
                    tmpBitmap,
                    0,
                    0,
                    tmpBitmap.width,
                    tmpBitmap.height,
                    matrix,
                    true
                )
                // createBitmap can return the source instance itself, for example at rotation 0,
                // so the source is recycled only when a new bitmap was made.
                if (rotatedBitmap != tmpBitmap) {
                    tmpBitmap.recycle()
                }

                bitmap = rotatedBitmap
            }

            if (bitmap != null) {
                val encodedBitmap = BitmapUtils.toBytes(bitmap)
                if (encodedBitmap != null) {
                    // These values come from the ImageProxy, not the rotated bitmap, so width and
                    // height describe the unrotated frame, and the last argument is
                    // imageProxy.format.
                    val offset: Int = imageProxy.imageInfo.rotationDegrees
                    val width: Int = imageProxy.width
                    val height: Int = imageProxy.height
                    val degrees: Int = imageProxy.format

                    val bitmapInfo = ChunkData(encodedBitmap, offset, width, height, degrees)

                    // decode turns the chunk into the value onScanned receives, the same slot that
                    // branch 0 of ClearAppAction fills with a barcode raw value.
                    scanner.onScanned(
                        DsInputHolder.decode(scanner, bitmapInfo),
                        target,
                        callback
                    )
                } else {
                    callback.invoke(AccountState)
                }
            } else {
                callback.invoke(AccountState)
            }
        } else {
            callback.invoke(AccountState)
        }
        return Unit
    }
}
