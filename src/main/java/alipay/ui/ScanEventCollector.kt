/*
 * Receives values from two flows and routes them by kind. For kind 0 each UiState decides whether
 * the camera runs and whether the action view shows: only the defaults state binds the camera,
 * only loading shows the action view, and the other states stop the camera, with errors also
 * opening an alert dialog. Any other kind treats each value as a scanned string and sends it, with
 * the current region, to the scan view model as a Scanned intent.
 */
package alipay.ui

import android.view.View
import androidx.core.content.ContextCompat
import app.accountactions.TaskRunnable as CameraProviderListener
import app.errors.toErrorModel
import app.kid.AlertDialogBuilder
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.ui.events.Scanned as ScannedCode
import app.wallet.state.ParcelableErrorState
import app.wallet.state.UiState
import app.wallet.state.UiStateDefaults
import app.wallet.state.UiStateHidden
import app.wallet.state.UiStateIdle
import app.wallet.state.UiStateLoading
import app.wallet.state.OpeningEnterAmountState
import app.wallet.state.StartingPaymentState
import kotlinx.coroutines.flow.FlowCollector

// Kind 0 collects the scan screen UI states, any other kind collects scanned codes.
class ScanEventCollector(
    private val fragment: AlipayScanFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as UiState
                when (state) {
                    is UiStateDefaults -> {
                        // Re-reads the flow's current value so the camera is bound only if the
                        // screen is still in the defaults state, and only when the preview and
                        // camera manager exist.
                        if (fragment.getScanViewModel().uiStateFlow.value == UiStateDefaults) {
                            (fragment.binding?.inputView as PreviewView?)?.surfaceProvider?.let { surfaceProvider ->
                                fragment.cameraManager?.let { camera ->
                                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                                    val context = camera.context
                                    // Binds the camera once the provider is ready, on the main thread.
                                    val future = ProcessCameraProvider.getInstance(context)
                                    // The listener runs on the main thread once the provider
                                    // future completes, binding the preview to the view lifecycle
                                    // owner.
                                    future.addListener(
                                        CameraProviderListener(future, viewLifecycleOwner, surfaceProvider, camera, 1),
                                        ContextCompat.getMainExecutor(context)
                                    )
                                }
                            }
                        }
                        (fragment.binding?.actionView as View?)?.visibility = View.GONE
                    }
                    is UiStateLoading -> {
                        // Loading is the only state that shows the action view; the camera stays
                        // stopped while it is visible.
                        fragment.stopCamera()
                        (fragment.binding?.actionView as View?)?.visibility = View.VISIBLE
                    }
                    is UiStateIdle -> {
                        fragment.stopCamera()
                        (fragment.binding?.actionView as View?)?.visibility = View.GONE
                    }
                    is UiStateHidden -> {
                        fragment.stopCamera()
                        (fragment.binding?.actionView as View?)?.visibility = View.GONE
                    }
                    // The scan view model's own steps (added with AlipayScanViewModel) are not
                    // Loading, so they stop the camera and hide the action view like the others.
                    is OpeningEnterAmountState, is StartingPaymentState -> {
                        fragment.stopCamera()
                        (fragment.binding?.actionView as View?)?.visibility = View.GONE
                    }
                    is ParcelableErrorState -> {
                        fragment.stopCamera()
                        (fragment.binding?.actionView as View?)?.visibility = View.GONE
                        // The dialog is built from the error state's error model and shown in the
                        // fragment's context.
                        AlertDialogBuilder(state.error.toErrorModel()).also {
                            it.callback = AlipayTabLambda(fragment, 1)
                        }.show(fragment.requireContext())
                    }
                }
            }
            else -> {
                // Null values, such as the one set in onDestroy, are skipped, so only real scans
                // become intents.
                val scannedUrl = value as String?
                scannedUrl?.let {
                    fragment.getScanViewModel().handleIntent(ScannedCode(it, fragment.getCurrentRate()))
                }
            }
        }
    }
}
