/*
 * Full-screen dialog that shows a camera preview and reports what was scanned. Every camera frame
 * goes through QrFrameProcessor to a Processor built for the requested BarcodeType. A Detected
 * result is delivered as BarcodeScanResult.Succeed, and closing the dialog or tapping cancel
 * delivers Cancelled. The camera and processor are resumed together in onResume, but only when
 * camera permission is already granted. They are paused together in onPause. The arguments written
 * by create choose the mode, the instruction text and which set of strings is shown.
 */
package kz.garroro.mobile.common.qrcodescan

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import kz.garroro.mobile.R
import kz.garroro.mobile.common.qrcodescan.utils.toFrameData
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.async.model.Deferred
import kz.garroro.mobile.core.async.model.completed
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.databinding.BarcodeScanFragmentBinding

class BarcodeScanDialog : ResultDialog<BarcodeScanResult>() {

    private var binding: BarcodeScanFragmentBinding ? = null
    private var processor: Processor? = null
    /**
     * Starts off and is flipped by each flash tap; it drives both the camera flash mode and the
     * button icon.
     */
    private var flashIsOn: Boolean = false
    /**
     * Chooses between two parallel sets of string resources for the preview texts.
     */
    private var useLocalized = false

    private val flashClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            flashIsOn = !flashIsOn
            // TORCH keeps the light on continuously rather than firing only per capture.
            binding?.cameraSource?.flash = when(flashIsOn) {
                false -> Flash.OFF
                else -> Flash.TORCH
            }
            binding?.barcodeFlash?.setBackgroundResource(when(flashIsOn) {
                false -> R.drawable.ic_barcode_flash_off
                else -> R.drawable.ic_barcode_flash_on
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_FullscreenClosuresWithoutAnimation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BarcodeScanFragmentBinding.inflate(inflater, container, false)

        // A missing or unknown argument falls back to BARCODE, as fromStringValue maps every value
        // other than the QR string to it.
        val type = BarcodeType.fromStringValue(arguments?.getString(SCAN_TYPE))

        // Created before the frame processor is attached because QrFrameProcessor reads this field
        // on every frame.
        processor = Processor(type)
        binding?.cameraSource?.also {
            it.addFrameProcessor(QrFrameProcessor())
        }

        binding?.barcodeFlash?.setOnClickListener(flashClickListener)

        // Must be read before the preview setup below, since both preview methods choose their
        // strings from this flag.
        useLocalized = arguments?.getBoolean(BARCODE_SCAN_USE_LOCALIZED, false) ?: false

        when(type) {
            BarcodeType.QR -> showQrPreview()
            BarcodeType.BARCODE -> showBarcodePreview()
        }
        // Dismissing the dialog without scanning reports Cancelled, the same result as the cancel
        // buttons.
        setCancelable { fireDialogResult(BarcodeScanResult.Cancelled()) }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        resumeCamera()
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    override fun onDestroyView() {
        processor?.close()
        binding?.cameraSource?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        processor?.close()
        binding?.cameraSource?.destroy()
        super.onDestroy()
    }

    private fun showQrPreview() {
        binding?.qrPreview?.isVisible = true
        binding?.icCancel?.setOnClickListener { fireDialogResult(BarcodeScanResult.Cancelled()) }
        binding?.cancel?.setText(
            if (useLocalized) {
                R.string.common_cancel
            } else {
                R.string.cancel
            }
        )
        binding?.cancel?.setOnClickListener { fireDialogResult(BarcodeScanResult.Cancelled()) }
        // Caller-supplied info text takes precedence, and the resource default is used only when
        // the argument is absent.
        binding?.textInstruction?.text = arguments?.getString(SCAN_INFO_TEXT) ?: getString(
            if (useLocalized) {
                R.string.transfers_vector_garroro_client_point_camera_to_qr_code
            } else {
                R.string.non_localized_vector_garroro_client_point_camera_to_qr_code
            }
        )
        binding?.qrScanTitle?.setText(
            if (useLocalized) {
                R.string.common_qr_scan_activity_title
            } else {
                R.string.non_localized_qr_scan_activity_title
            }
        )
        binding?.errorText?.setText(
            if (useLocalized) {
                R.string.common_scan_garroro_qr_camera_permission_description
            } else {
                R.string.scan_qr_camera_permission_description
            }
        )
        binding?.errorButton?.setText(
            if (useLocalized) {
                R.string.common_allow
            } else {
                R.string.allow
            }
        )
    }

    private fun showBarcodePreview() {
        binding?.barcodePreview?.isVisible = true
        binding?.barcodeScanInfoText?.text = arguments?.getString(SCAN_INFO_TEXT) ?: getString(
            if (useLocalized) {
                R.string.common_scan_barcode_with_camera
            } else {
                R.string.scan_barcode_with_camera
            }
        )
    }

    private fun stopCamera() {
        processor?.pause()
        binding?.cameraSource?.close()
    }

    private fun resumeCamera() {
        // Returning early when the camera is already open avoids reopening it on a repeated
        // resume.
        if (binding?.cameraSource?.isOpened == true) return
        // When permission is not granted or there is no activity, nothing happens and the camera
        // stays closed; no permission request is made here.
        baseActivity?.permissionStatus(Manifest.permission.CAMERA)?.let {
            when(it) {
                is PermissionStatus.PermissionGranted -> {
                    processor?.resume()
                    binding?.cameraSource?.open()
                }
                else -> {}
            }
        }
    }

    inner class QrFrameProcessor : FrameProcessor {
        override fun process(frame: Frame) {
            // Each frame is converted to FrameData and passed to the processor with the callback
            // and actor. Only a Detected result fires Succeed with its token, and any other result
            // is ignored so scanning continues.
            processor?.detect(frame.toFrameData(), actor) {
                when (it) {
                    is ProcessorResult.Detected -> {
                        fireDialogResult(BarcodeScanResult.Succeed(it.token))
                    }
                    else -> {}
                }
                // Always report the frame as handled
                Deferred.completed(true)
            }
        }
    }

    companion object {
        private const val SCAN_TYPE = "kz.garroro.mobile.common.barcodescan#BarcodeScanType"
        private const val SCAN_INFO_TEXT = "kz.garroro.mobile.common.barcodescan#BarcodeScanInfoText"
        private const val BARCODE_SCAN_USE_LOCALIZED = "kz.garroro.mobile.common.barcodescan#BarcodeScanUseLocalized"

        /**
         * A null scanType stores a null string, which the dialog later reads as BARCODE; a null
         * scanInfoText leaves the default instruction text in place.
         */
        fun create(scanType: BarcodeType?, scanInfoText: String?, useLocalized: Boolean): BarcodeScanDialog {
            return BarcodeScanDialog().apply {
                arguments = Bundle().apply {
                    putString(SCAN_TYPE, scanType?.scanValue)
                    putString(SCAN_INFO_TEXT, scanInfoText)
                    putBoolean(BARCODE_SCAN_USE_LOCALIZED, useLocalized)
                }
            }
        }
    }
}
