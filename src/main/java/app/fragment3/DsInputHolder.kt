package app.fragment3

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.text.input.OffsetMapping
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import actor.Actor
import app.chunk.ChunkData
import app.R
import app.dispatch3.ActorContextElement
import app.fetch.AccountState
import app.fetch.Action
import app.fetch.AuthToken
import app.fetch.ClearAppAction
import app.payment.fields.ActionHandler
import app.ui.mask.MaskVisualTransformation
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.otaliastudios.cameraview.frame.Frame
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard
import kz.garroro.qr.view.ScanQrFragment

/**
 * Shared holder whose behaviour is selected by [kind]; [first], [second] and [third] carry the
 * state of the selected role:
 * - 0: the camera scan processor built from an [Action]: one scan at a time, ML Kit first and
 *   ZXing as the fallback. Frames that come while a scan runs or while paused are dropped.
 * - 1: the image list row (root, image, remove button), see [inflate].
 * - 9: the section header cell (island root, title, island).
 * - 13: the offset mapping of [MaskVisualTransformation] (transformation, raw, masked).
 * - 22: the text pair block (root, title view, text view).
 * Other kinds are view bindings whose root is a ConstraintLayout in [first].
 */
class DsInputHolder : ViewBinding, OffsetMapping {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(type: Action) {
        kind = 0
        first = type
    }

    // ----- kind 0: scan processor -----

    /** Set while a frame is being scanned, so later frames are dropped until it clears. */
    private val processing = AtomicBoolean(false)

    /**
     * Set when scanning is paused: by the screen while the camera is closed, and here once a code
     * has been found. The screen clears it to scan again.
     */
    @JvmField
    val paused = AtomicBoolean(false)

    /** The pause flag, under the name the QR screens use. */
    val flag: AtomicBoolean
        get() = paused

    /** The pause flag, under the name the barcode screen uses. */
    val isRunning: AtomicBoolean
        get() = paused

    /**
     * Lazy, so the ML Kit client is built on the first scan. The formats follow the scan type;
     * other types keep the library default.
     */
    private val barcodeScanner: BarcodeScanner by lazy {
        val options = BarcodeScannerOptions.Builder().apply {
            when (first as Action) {
                Action.QR -> setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_AZTEC,
                    Barcode.FORMAT_DATA_MATRIX,
                    Barcode.FORMAT_PDF417,
                )
                Action.BARCODE -> setBarcodeFormats(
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
                else -> {
                    // default formats
                }
            }
        }.build()
        BarcodeScanning.getClient(options)
    }

    /**
     * Scans one camera frame of the QR screen. A code found pauses scanning and is routed through
     * the screen's flow; the screen clears [flag] when it reopens the camera.
     */
    fun process(fragment: ScanQrFragment, frame: Frame) {
        if (frame.dataClass != ByteArray::class.java) {
            return
        }
        val frameData = ChunkData(
            frame.getData(),
            frame.rotationToUser,
            frame.size.width,
            frame.size.height,
            frame.format,
        )
        dispatch(frameData, fragment.actor) { result ->
            if (result is AuthToken) {
                fragment.flow?.initiateRouting(result.token)
            }
        }
    }

    /**
     * Scans one frame (NV21 bytes, with [ChunkData.offset] as the rotation, [ChunkData.length]
     * and [ChunkData.capacity] as width and height). The result, an [AuthToken] or
     * [AccountState], goes to [onResult] through [onScanned].
     */
    fun dispatch(frameData: ChunkData?, actor: ActorContextElement, onResult: (Any?) -> Any?) {
        // Check and set are separate steps; frames come from one camera thread.
        if (frameData == null || processing.get() || paused.get()) {
            return
        }
        // Every path below must clear this flag, or all later frames are dropped for good.
        processing.set(true)
        try {
            val image = InputImage.fromByteArray(
                frameData.data,
                frameData.length,
                frameData.capacity,
                frameData.offset,
                ImageFormat.NV21,
            )
            val onSuccess = ClearAppAction(0, this, actor, onResult)
            val onFailure = ActionHandler(this, frameData, actor, onResult, 5)
            barcodeScanner.process(image)
                .addOnSuccessListener { barcodes -> onSuccess.invoke(barcodes) }
                .addOnFailureListener { e -> onFailure.invoke(e) }
                .addOnCanceledListener { processing.set(false) }
        } catch (e: Exception) {
            processing.set(false)
        }
    }

    /** The ZXing fallback for a frame ML Kit failed on: decodes [input] and reports the result. */
    fun submit(input: BinaryBitmap?, actor: ActorContextElement, onResult: (Any?) -> Unit) {
        onScanned(decodeQr(input), actor, onResult)
    }

    /**
     * Reports one scan result. A pause during the scan discards it. A found code pauses
     * scanning and reaches [onDone] on the screen's thread; a miss is reported at once.
     */
    fun onScanned(token: String?, actor: ActorContextElement, onDone: (Any?) -> Any?) {
        if (paused.get()) {
            processing.set(false)
            return
        }
        if (token != null) {
            paused.set(true)
            processing.set(false)
            actor.postTask {
                onDone(AuthToken(token))
            }
        } else {
            onDone(AccountState)
            processing.set(false)
        }
    }

    /**
     * A product search result of the barcode screen: the found title goes to [listener] as the
     * scan result, as [onScanned] does for a code.
     */
    fun onSearchResult(title: String?, actor: Actor, listener: Any?) {
        @Suppress("UNCHECKED_CAST")
        val onDone = listener as (Any?) -> Unit
        if (paused.get()) {
            processing.set(false)
            return
        }
        if (title != null) {
            paused.set(true)
            processing.set(false)
            onDone(AuthToken(title))
        } else {
            onDone(AccountState)
            processing.set(false)
        }
    }

    /** Stops scanning: results still in flight are discarded, and the ML Kit client is closed. */
    fun release() {
        paused.set(true)
        barcodeScanner.close()
    }

    /** As [release]; the barcode screen calls it from both onDestroyView and onDestroy. */
    fun stop() {
        release()
    }

    /**
     * Picks a photo to scan instead of the camera. The barcode screen's presenter has no picker
     * of its own in the tree, so scanning is paused while the gallery is open.
     */
    fun openMediaPicker() {
        paused.set(true)
    }

    // ----- kinds 1, 9, 22 and the others: view bindings -----

    /**
     * Kinds 9 and 22 have their own root types. Every other kind must hold a ConstraintLayout in
     * first, or the cast fails.
     */
    override fun getRoot(): View {
        return when (kind) {
            1 -> first as ViewGroup
            9 -> first as DsIsland
            22 -> first as ConstraintLayout
            else -> first as ConstraintLayout
        }
    }

    val rootLayout: View
        get() = getRoot()

    /** The island of the section header cell (kind 9). */
    val island: View
        get() = third as DsIsland

    /** The title of the section header cell (kind 9). */
    val title: DsTitle
        get() = second as DsTitle

    /** The title view of the text pair block (kind 22). */
    val titleView: TextView
        get() = second as TextView

    /** The text view of the text pair block (kind 22). */
    val textView: TextView
        get() = third as TextView

    /** The card input of an input binding. */
    val inputView: DsInputCard
        get() = second as DsInputCard

    /** The image of an image list row (kind 1). */
    val ivImage: ImageView
        get() = second as ImageView

    /** The remove button of an image list row (kind 1). */
    val ibRemove: ImageButton
        get() = third as ImageButton

    // ----- kind 13: mask offset mapping -----

    private val maskTransformation: MaskVisualTransformation
        get() = first as MaskVisualTransformation

    /**
     * The cursor after [offset] typed characters sits on the next placeholder slot of the mask,
     * so literals before it are skipped over; past the last typed character it sits at the end.
     */
    override fun originalToTransformed(offset: Int): Int {
        val mask = maskTransformation.mask
        val maskChar = maskTransformation.maskChar
        val masked = third as String
        var slots = 0
        var i = 0
        while (i < masked.length && i < mask.length) {
            if (mask[i] == maskChar) {
                if (slots == offset) {
                    return i
                }
                slots++
            }
            i++
        }
        return masked.length
    }

    /** The number of placeholder slots before [offset], capped at the typed length. */
    override fun transformedToOriginal(offset: Int): Int {
        val mask = maskTransformation.mask
        val maskChar = maskTransformation.maskChar
        val raw = second as String
        val masked = third as String
        val end = minOf(offset, masked.length, mask.length)
        var slots = 0
        for (i in 0 until end) {
            if (mask[i] == maskChar) {
                slots++
            }
        }
        return minOf(slots, raw.length)
    }

    companion object {
        /** Inflates one image list row: the image and its remove button. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DsInputHolder {
            val root = inflater.inflate(R.layout.item_image_preview, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            val ivImage = root.findViewById<ImageView>(R.id.iv_image)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_image))
            val ibRemove = root.findViewById<ImageButton>(R.id.ib_remove)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ib_remove))
            return DsInputHolder(1, root, ivImage, ibRemove)
        }

        /**
         * The ZXing input of a frame ML Kit failed on. The whole frame is read as planar
         * luminance without cropping or mirroring.
         */
        @JvmStatic
        fun prepareInput(session: DsInputHolder, chunk: ChunkData): BinaryBitmap? {
            return try {
                val source: LuminanceSource = PlanarYUVLuminanceSource(
                    chunk.data,
                    chunk.length,
                    chunk.capacity,
                    0,
                    0,
                    chunk.length,
                    chunk.capacity,
                    false,
                )
                BinaryBitmap(HybridBinarizer(source))
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Decodes a still image (encoded bitmap bytes in [ChunkData.data]) with ZXing; null when
         * the bytes are no image or hold no code.
         */
        @JvmStatic
        fun decode(scanner: DsInputHolder, bitmapInfo: ChunkData): String? {
            val bitmap = BitmapFactory.decodeByteArray(bitmapInfo.data, 0, bitmapInfo.data.size) ?: return null
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            return scanner.decodeQr(BinaryBitmap(HybridBinarizer(source)))
        }
    }

    /** Only QR is tried by ZXing, whatever scan type was configured. */
    private fun decodeQr(input: BinaryBitmap?): String? {
        if (input == null) {
            return null
        }
        return try {
            QRCodeReader().decode(input).text
        } catch (e: Exception) {
            null
        }
    }
}
