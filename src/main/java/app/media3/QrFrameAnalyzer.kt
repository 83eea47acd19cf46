package app.media3

import barcode.BarcodeScannerHolder
import com.google.mlkit.vision.barcode.internal.zzh
import extensions.ScreenExtensions
import failures.FailureListenerAdapter
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.qr.view.ScanQrCameraXFragment
import qrcallback.ScanCallback
import scancancel.ScanCancelHandler
import scanfailure.ScanFailureHandler
import scanimage.ScanStep
import scanresults.NoScanResult
import scansuccess.ScanSuccessHandler
import tasklisteners.SuccessAdapter
import tasks.TaskListenerAdapter
import app.util3.c0_2
import app.util3.w_2

/**
 * The QR frame analyser that R8 merged into OptionsListener (an image analysis frame handed to
 * the ML Kit barcode scanner, its outcome to the scan callback), split out as it stood there. No
 * file builds it: the built ScanQrCameraXFragment has no qrScanner or actor, and it stands on ML Kit
 * and CameraX copies that are not built, so it stays listed.
 */
class QrFrameAnalyzer(@JvmField val primary: Any?, @JvmField val secondary: Any?) : w_2 {
  override fun g(imageProxy: c0_2) {
    val fragment = primary as ScanQrCameraXFragment
    val scanner = fragment.qrScanner
    if (scanner != null) {
      val actor = fragment.actor
      val analysis = secondary as z.A_2
      val callback = ScanCallback(fragment, analysis, imageProxy)
      // Once the scanner is stopped, the frame is neither analysed nor passed to the callback.
      if (!(scanner.stopped as AtomicBoolean).get()) {
        try {
          val image = imageProxy.d.Z()
          val scanImage = if (image == null) null else ScanStep(ma.a_2.a(image, imageProxy.p.b()))
          // A missing image is thrown into the catch below, so the callback still receives
          // NoScanResult and the frame is not left unanswered.
          if (scanImage == null) {
            throw Exception()
          }
          val holder = scanner.barcodeScannerHolder as BarcodeScannerHolder
          val barcodeScanner = holder.scanner.value as ha.a_2
          val inputImage = scanImage.image as ma.a_2
          val scannerImpl = barcodeScanner as zzh
          val processTask = scannerImpl.b(inputImage)
          val task = processTask.s(ScanStep(scannerImpl, inputImage.d, inputImage.e)) as D7.u_2
          // Success, failure and cancel listeners all run on the main executor. Exactly one of
          // them finishes the task's outcome.
          val onSuccess = ScanSuccessHandler(29, scanner, actor, callback)
          val mainExecutor = D7.k_2.a
          task.i(mainExecutor, TaskListenerAdapter(SuccessAdapter(11, onSuccess), 22))
          val onFailure = ScanFailureHandler(imageProxy, scanner, actor, callback, 4)
          task.f(mainExecutor, FailureListenerAdapter(5, onFailure))
          val onCancel = ScanCancelHandler(callback, 16)
          task.b(mainExecutor, TaskListenerAdapter(onCancel, 23))
        } catch (e: Exception) {
          ScreenExtensions.logger(scanner).error(e)
          callback.invoke(NoScanResult)
        }
      }
    }
  }
}
