/*
 * Shows a camera scanning dialog whose layout depends on a scan type read from the arguments.
 * onCreateView inflates the binding, builds a DsInputHolder for that type, attaches a
 * CameraFrameProcessor to the camera view and fills either the EXIT controls or the default info
 * text. The binding and scanPresenter are shared by the lifecycle callbacks. These stop the
 * presenter and destroy or close the camera view on teardown and pause, and reopen the camera on
 * resume only while the camera permission is granted. Results leave through setResultAndClose,
 * which sets a bundle on the parent fragment manager and dismisses the dialog.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.barcode.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.barcode.scan.databinding.BarcodeScanBinding
import app.fetch.Action as BarcodeScanType
import dialog.BaseDialog
import app.fragment3.DsInputHolder
import app.permissions.PermissionUtils
import app.permissions.state.CameraPermission
import app.platform.CompatImpl
import kz.garroro.qr.view.CameraFrameProcessor

class BarcodeScanFragment : BaseDialog() {

    private var binding: BarcodeScanBinding? = null
    internal var scanPresenter: DsInputHolder? = null

    private var permissionsGranted = false

    /**
     * Close button handler: it stops the presenter and destroys the camera view first, then
     * dismisses only when CompatImpl.isVisible(this) returns true.
     */
    private val backClickListener = View.OnClickListener { v ->
        scanPresenter?.stop()
        binding?.cameraView?.destroy()
        if (CompatImpl.isVisible(this)) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 2132017821)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.barcode_scan, container, false)

        // The raw string is null when there are no arguments or no such key, and it is passed to
        // findByCode unchanged. The resolved type picks both the presenter and the layout branch
        // below.
        val scanTypeRaw = arguments?.getString("kz.garroro.mobile.common.barcodescan#BarcodeScanType")
        val scanType = BarcodeScanType.findByCode(scanTypeRaw)
        scanPresenter = DsInputHolder(scanType)

        // Attached during onCreateView, so the processor is already in place when onResume first
        // opens the camera.
        binding?.cameraView?.addFrameProcessor(CameraFrameProcessor(this, 1))
        binding?.closeView?.setOnClickListener(backClickListener)

        // The exit scan shows the full set of camera controls; every other type shows a single info text
        when (scanType) {
            BarcodeScanType.EXIT -> {
                binding?.apply {
                    flashView?.visibility = View.VISIBLE
                    galleryView?.setOnClickListener {
                        scanPresenter?.openMediaPicker()
                    }
                    hintView?.text = getString(2131951866)
                    hintView?.setOnClickListener {
                        openInfoDialog()
                    }
                    // Texts supplied by the caller replace the built-in strings; the elvis
                    // fallback also applies when the arguments bundle itself is null.
                    infoView?.text = arguments?.getString("kz.garroro.mobile.common.barcodescan#BarcodeScanInfoText")
                        ?: getString(2131952923)
                    titleView?.text = arguments?.getString("kz.garroro.mobile.common.barcodescan#ScanTitleText")
                        ?: getString(2131952926)
                    subtitleView?.text = getString(2131952920)
                    actionView?.text = getString(2131951683)
                }
            }
            else -> {
                binding?.apply {
                    defaultView?.visibility = View.VISIBLE
                    defaultInfoView?.text = arguments?.getString("kz.garroro.mobile.common.barcodescan#BarcodeScanInfoText")
                        ?: getString(2131952910)
                }
            }
        }

        // A touch outside the dialog dismisses it through the same visibility check as the close
        // button.
        BaseDialog.sendCanceledOnTouchOutside(this) {
            if (CompatImpl.isVisible(this)) {
                dismiss()
            }
        }

        return binding?.root
    }

    override fun onDestroy() {
        scanPresenter?.stop()
        binding?.cameraView?.destroy()
        super.onDestroy()
    }

    /**
     * This runs before onDestroy, so stop and destroy are normally called a second time there on
     * the same objects. binding is never cleared, so onDestroy still reaches the camera view.
     */
    override fun onDestroyView() {
        scanPresenter?.stop()
        binding?.cameraView?.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The flag is set to true on pause and set back to false in onResume just before the
        // camera is reopened.
        scanPresenter?.isRunning?.set(true)
        binding?.cameraView?.close()
    }

    override fun onResume() {
        super.onResume()
        // Returns early when the camera is already open, so a resume without a pause neither
        // reopens it nor touches isRunning.
        binding?.cameraView?.takeIf { it.isOpened }?.let { return }
        // The camera is only reopened once the permission has been granted
        val activity = activity
        // A null activity makes this comparison false, so the camera stays closed.
        if (activity?.let { PermissionUtils.getCameraPermissionState(it) } == CameraPermission.GRANTED) {
            scanPresenter?.isRunning?.set(false)
            binding?.cameraView?.open()
        }
    }

    /**
     * Sends [bundle] as the [requestKey] result to the fragment manager holding this dialog, then
     * closes it (as BarcodeScanFragment2 does; CallbackDispatcher kind 6 sends the scanned token).
     */
    fun setResultAndClose(requestKey: String, bundle: Bundle) {
        // The result is set on the parent manager before dismissing. A listener registered for
        // requestKey receives it, or it is held until one registers.
        parentFragmentManager.setFragmentResult(requestKey, bundle)
        dismiss()
    }

    private fun openInfoDialog() {
        // The info dialog gets a layout inflated with no parent and is shown on the parent manager
        // under a fixed tag.
        val fragment = TypePickerDialog.builderWithNotNullView {
            setTitle(getString(2131952966))
            view = layoutInflater.inflate(2131558533, null)
        }.build()
        fragment.show(parentFragmentManager, "TypePickerDialog")
    }
}
