/*
 * Decodes barcodes from camera frames, either NV21 byte arrays or bitmaps, using ML Kit, and falls
 * back to a ZXing QR reader on a background thread when ML Kit fails. Each decoded value or miss
 * goes through processToken to the caller's callback. Two shared flags control the flow:
 * processing drops new frames while one is being decoded, and paused blocks new frames and
 * discards late results. A callback answer of true pauses scanning until resume is called.
 */
package kz.garroro.mobile.common.qrcodescan

import android.graphics.Bitmap
import android.graphics.ImageFormat
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.async.model.Deferred

internal class Processor(barcode: BarcodeType) {

    private val processing = AtomicBoolean(false)
    private val paused = AtomicBoolean(false)
    /**
     * The client is built on first use with formats chosen by barcode type; any other type leaves
     * the builder's default formats.
     */
    private val barcodeScanner by lazy {
        val options = BarcodeScannerOptions.Builder().apply {
            when (barcode) {
                BarcodeType.QR -> {
                    setBarcodeFormats(
                        Barcode.FORMAT_QR_CODE,
                        Barcode.FORMAT_AZTEC,
                        Barcode.FORMAT_DATA_MATRIX,
                        Barcode.FORMAT_PDF417,
                    )
                }
                BarcodeType.BARCODE -> {
                    setBarcodeFormats(
                        Barcode.FORMAT_CODE_128,
                        Barcode.FORMAT_CODE_39,
                        Barcode.FORMAT_CODE_93,
                        Barcode.FORMAT_CODABAR,
                        Barcode.FORMAT_EAN_13,
                        Barcode.FORMAT_EAN_8,
                        Barcode.FORMAT_ITF,
                        Barcode.FORMAT_UPC_A,
                        Barcode.FORMAT_UPC_E,
                    )
                }
                else -> {
                    // default formats
                }
            }
        }.build()
        BarcodeScanning.getClient(options)
    }

    fun resume() {
        paused.set(false)
    }

    fun pause() {
        paused.set(true)
    }

    fun close() {
        paused.set(true)
        barcodeScanner.close()
    }

    fun detect(
        frame: FrameData?,
        actor: Actor,
        callback: (ProcessorResult) -> Deferred<Boolean>,
    ) {
        // Frames that arrive while another frame is being decoded, or while paused, are dropped
        // rather than queued.
        if (frame == null || processing.get() || paused.get()) {
            return
        }
        // The flag is cleared again by processToken, the cancel listener or the catch block below.
        processing.set(true)
        try {
            val image = when (frame) {
                is FrameData.ByteArrayData -> {
                    // Byte array frames are read as NV21, so callers must supply that layout with
                    // matching width and height.
                    InputImage.fromByteArray(
                        frame.data,
                        frame.width,
                        frame.height,
                        frame.rotation,
                        ImageFormat.NV21,
                    )
                }
                is FrameData.BitmapData -> {
                    InputImage.fromBitmap(frame.data, frame.rotation)
                }
            }
            barcodeScanner.process(image)
                .addOnSuccessListener {
                    // Only the first barcode found is used; an empty list gives a null token,
                    // which reports Missing.
                    val result = it.firstOrNull()
                    val token = result?.rawValue
                    processToken(token, actor = actor, callback = callback)
                }.addOnFailureListener {
                    // ML Kit failed, fall back to ZXing off the main thread
                    BackgroundDispatcher.execute {
                        val token = zxingDetectInVision(frame)
                        processToken(token, actor = actor, callback = callback)
                    }
                }.addOnCanceledListener {
                    processing.set(false)
                }
        } catch (e: Exception) {
            Log(this).error(e)
            processing.set(false)
        }
    }

    private fun processToken(
        token: String?,
        actor: Actor,
        callback: (ProcessorResult) -> Deferred<Boolean>,
    ) {
        // The check runs after the asynchronous decode, so results that arrive after pause or
        // close are dropped without calling the callback.
        if (paused.get()) {
            processing.set(false)
            return
        }

        if (token != null) {
            // Detected results reach the callback on the actor, and its completion is handled on
            // the same actor.
            actor.execute {
                callback(ProcessorResult.Detected(token)).onComplete(actor) { handled ->
                    // stop scanning once the token has been accepted
                    if (handled == true) {
                        // Scanning stays paused until resume; false or null keeps accepting
                        // frames.
                        paused.set(true)
                    }
                    processing.set(false)
                }
            }
        } else {
            // Missing is delivered on the current thread, and its returned Deferred is not
            // awaited.
            callback(ProcessorResult.Missing)
            processing.set(false)
        }
    }

    private fun zxingDetectInVision(frame: FrameData): String? {
        return when (frame) {
            is FrameData.ByteArrayData -> {
                zxingDetectInVisionFrame(frame)
            }
            is FrameData.BitmapData -> {
                zxingDetectInVisionRgbFile(frame.data)
            }
        }
    }

    private fun zxingDetectInVisionFrame(frame: FrameData.ByteArrayData): String? {
        try {
            // The crop covers the whole frame from offset 0,0 without a horizontal flip, so only
            // the leading luminance bytes of the NV21 data are read.
            val source = PlanarYUVLuminanceSource(
                frame.data,
                frame.width,
                frame.height,
                0,
                0,
                frame.width,
                frame.height,
                false,
            )
            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            val qrReader = QRCodeReader()
            // Only QR codes are read here, whatever barcode type was chosen; decode throws when
            // nothing is found, which ends in null.
            val result = qrReader.decode(binaryBitmap)
            return result.text
        } catch (e: Exception) {
            Log(this).warn("Failed to detect qr with zxing by frame", e)
        }
        return null
    }

    private fun zxingDetectInVisionRgbFile(imgBitmap: Bitmap): String? {
        try {
            // getPixels fills one ARGB int per pixel with a stride equal to the width, so a
            // 640x480 bitmap needs 307200 ints.
            val intArray = IntArray(imgBitmap.width * imgBitmap.height)
            imgBitmap.getPixels(intArray, 0, imgBitmap.width, 0, 0, imgBitmap.width, imgBitmap.height)

            val source = RGBLuminanceSource(imgBitmap.width, imgBitmap.height, intArray)

            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            val qrReader = QRCodeReader()
            val result = qrReader.decode(binaryBitmap)
            return result.text
        } catch (e: Exception) {
            Log(this).warn("Failed to detect qr with zxing by rbg file", e)
        }
        return null
    }
}
