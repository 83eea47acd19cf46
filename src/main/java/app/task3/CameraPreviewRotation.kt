package app.task3

import com.journeyapps.barcodescanner.BarcodeView
import scanner.BarcodeScanHelper
import screen.ScannerHolder

/**
 * zxing-android-embedded's rotation step that R8 merged into PostRunnable (kind 27: CameraPreview's
 * rotation callback posts the preview's rotationChanged through its static accessor, which pauses and
 * resumes the camera), split out as it stood there: no file builds PostRunnable with this kind, so it
 * stays listed.
 */
class CameraPreviewRotation(
    target: Any,
    kind: Int
) : java.lang.Runnable {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    override fun run() {
        when (kind) {
            27 -> {
                BarcodeScanHelper.resume((this.target as ScannerHolder).view as BarcodeView)
                return
            }
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
