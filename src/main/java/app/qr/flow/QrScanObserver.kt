/*
 * Applies view-model output from the QR scan screen to QrScanFragment, working as a function value
 * whose mode is fixed when it is built. Mode 0 takes a ScanQrState and sets the ad widget, torch,
 * camera visibility and check mark. Any other mode takes a ScanQrEvent and runs one side effect:
 * navigation, closing the scanner, the permission or settings launch, opening or closing the
 * camera, or an alert. View changes go through the fragment's nullable binding and are skipped
 * when it is null. Dialog buttons and callbacks are QrScanAction instances told apart by a number.
 */
package app.qr.flow

import app.fragment3.ExecuteScope
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import app.flow.host.FlowActivities
import kk.FlowUtils
import fragments.getCallerMode
import app.kid.AlertDialogBuilder
import app.model4.OuterMode
import app.payment.util2.JsonModelParser
import app.scanqr.StopCamera
import app.scanqr.CloseScanner
import app.scanqr.NavigateToTarget
import app.scanqr.OpenAppSettings
import app.scanqr.ScanQrEvent
import app.scanqr.RequestCameraPermission
import app.scanqr.ScanQrState
import app.scanqr.StartCamera
import app.scanqr.ShowCameraPermissionDenied
import app.scanqr.ShowDefaultErrorAlert
import app.scanqr.ShowInvalidQrAlert
import analytics9.TargetAnalyticData
import uris.UriHelper
import app.ui.dialog.ViewUtils
import com.otaliastudios.cameraview.controls.Flash

class QrScanObserver(
    private val fragment: QrScanFragment,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // 0 renders the screen state, any other value handles a one-shot effect.
        when (mode) {
            0 -> {
                // A value of another type throws ClassCastException here, and the same holds for
                // the ScanQrEvent cast in the other branch.
                val state = value as ScanQrState
                val adData = state.adWidgetData
                // The ad widget is set up only when ad data is present; null data leaves the
                // widget as it was.
                if (adData != null) {
                    fragment.binding?.adWidget?.let {
                        ViewUtils.markAdVisible(it)
                        it.setListener(fragment)
                        it.setAdWidgetData(adData)
                    }
                }
                fragment.binding?.run {
                    // The torch and the button icon follow the same flag, so they match after
                    // every render.
                    cameraView.flash = if (state.isFlashlightOn) Flash.TORCH else Flash.OFF
                    flashButton.setImageResource(if (state.isFlashlightOn) 2131231352 else 2131231350)
                }

                fragment.binding?.also { binding ->
                    binding.cameraView.visibility =
                        if (state.isCameraViewVisible) View.VISIBLE else View.GONE
                }

                fragment.binding?.also { binding ->
                    binding.iconCheckMark.visibility =
                        if (state.isCheckmarkSymbolVisible) View.VISIBLE else View.GONE
                    // The QR background is the inverse of the check mark, so exactly one of the
                    // two is visible.
                    binding.ivQrBackground.visibility =
                        if (!state.isCheckmarkSymbolVisible) View.VISIBLE else View.GONE
                }
            }

            else -> {
                val effect = value as ScanQrEvent
                // For navigation, a null target does nothing; the caller mode comes from the
                // fragment, then from the hosting flow activity, and last from a new OuterMode.
                when (effect) {
                    is NavigateToTarget -> effect.target?.also { target ->
                        val options = fragment.getCallerMode()
                            ?: fragment.activity
                                ?.let(FlowActivities::asFlowActivity)
                                ?.let(FlowUtils::findActivityCallerMode)
                            ?: OuterMode()
                        // Nothing opens without an attached activity; the event's startedFrom
                        // takes precedence over the fragment's own value.
                        fragment.activity?.also { activity ->
                            target.open(
                                activity,
                                false,
                                options,
                                TargetAnalyticData(
                                    startedFrom = effect.startedFrom
                                        ?: fragment.startedFrom.startedFrom,
                                    moduleName = fragment.getString(2131952582)
                                ),
                                null
                            )
                        }
                    }

                    // Closing runs a flow-manager transaction built from JsonModelParser(2), the
                    // same way PaymentMainFragment handles a region selection with
                    // JsonModelParser(1).
                    CloseScanner -> fragment.flow?.flowManager?.executeTransaction(JsonModelParser(2) as ExecuteScope.() -> Unit)
                    RequestCameraPermission -> fragment.scanLauncher.launch(Manifest.permission.CAMERA)
                    OpenAppSettings -> {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            UriHelper.parseConcat("package:", fragment.requireContext().packageName)
                        )
                        // The intent points at this app's details page through a package: URI and
                        // is started through galleryLauncher.
                        fragment.galleryLauncher.launch(intent)
                    }

                    StartCamera -> {
                        fragment.binding?.run {
                            ivQrBackground.visibility = View.VISIBLE
                            cameraView.visibility = View.VISIBLE
                            tvInstruction.visibility = View.VISIBLE
                            // The camera opens only if it is not already open and the permission
                            // is granted at this moment; otherwise the views are shown without a
                            // preview.
                            if (!cameraView.isOpened) {
                                if (ContextCompat.checkSelfPermission(
                                        fragment.requireContext(),
                                        Manifest.permission.CAMERA
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    cameraView.open()
                                }
                            }
                            // Frame processing resumes even when the camera did not open.
                            fragment.cameraProcessor?.paused?.set(false)
                        }
                    }

                    StopCamera -> {
                        fragment.binding?.run {
                            // Processing is paused before the camera closes, which is the reverse
                            // of the StartCamera order.
                            fragment.cameraProcessor?.paused?.set(true)
                            cameraView.close()
                            tvInstruction.visibility = View.GONE
                        }
                    }

                    ShowCameraPermissionDenied -> {
                        AlertDialogBuilder(
                            title = fragment.getString(2131953110),
                            message = fragment.getString(2131951973),
                        ).run {
                            // The permission-denied dialog has two buttons, bound to QrScanAction
                            // 1 and 2.
                            addButton(
                                fragment.getString(2131951866), QrScanAction(
                                    fragment, 1
                                )
                            )
                            addButton(
                                fragment.getString(2131952948),
                                QrScanAction(fragment, 2)
                            )
                            // The context passed here is nullable and is null once the fragment is
                            // detached.
                            show(fragment.context)
                        }
                    }

                    is ShowInvalidQrAlert -> AlertDialogBuilder(
                        content = effect.error,
                    ).run {
                        // The single button has no action of its own; the dialog callback goes to
                        // QrScanAction 3 here and to 4 for the default error alert.
                        addButton(fragment.context?.getString(2131952890), null)
                        setCallback(QrScanAction(fragment, 3))
                        show(fragment.context)
                    }

                    is ShowDefaultErrorAlert -> {
                        AlertDialogBuilder(
                            title = effect.title,
                            message = effect.description,
                        ).run {
                            addButton(fragment.getString(2131952066), null)
                            setCallback(QrScanAction(fragment, 4))
                            show(fragment.context)
                        }
                    }
                }
            }
        }
    }
}
