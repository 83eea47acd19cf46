/*
 * Full-screen dialog that offers fingerprint quick sign-in during entrance and reports the user's
 * choice to `EntranceFlow`. Back press, the cancelable callback and the close button all take the
 * same route: they log a rejection and report `Canceled`. The fingerprint button logs acceptance,
 * reports `Set` and records the analytics auth method. When the flow's controller holds no
 * pincode, `Canceled` is reported as soon as the view is created. An argument set by `create`
 * decides whether UserX records the screen between `onStart` and `onStop`.
 */
package kz.garroro.mobile.modules.entrance.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthConfirmFingerprintDialogBinding
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRejectQuickAuth
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSetQuickAuth
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.FingerprintSetResult
import pro.userx.UserX

class FingerprintSetDialog : BaseDialog() {

    /**
     * The flow may be null, so every call on it below uses `?.`. When no flow is present, logging
     * and result reporting are silently skipped.
     */
    private val flowDelegate = Flow.FlowDelegate(EntranceFlow::class.java)
    private val flow by flowDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `onCreateDialog` passes `theme` into the dialog, so the full-screen style set here is
        // the one the dialog uses.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * `super` is not called, so back press never dismisses the dialog by itself. It only
             * logs and reports `Canceled`, and closing is left to the flow.
             */
            override fun onBackPressed() {
                flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.TOUCH_ID))
                flow?.onSignInFingerprintSet(FingerprintSetResult.Canceled)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.SET_BIOMETRICS))

        setCancelable {
            flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.TOUCH_ID))
            flow?.onSignInFingerprintSet(FingerprintSetResult.Canceled)
        }

        // Without a pincode this reports `Canceled` at once. The view is still inflated and
        // returned below.
        if (flow?.controller?.pincode == null) {
            flow?.onSignInFingerprintSet(FingerprintSetResult.Canceled)
        }

        val binding = AuthConfirmFingerprintDialogBinding.inflate(inflater, container, false).apply {
            closeButton.setOnClickListener {
                flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.TOUCH_ID))
                flow?.onSignInFingerprintSet(FingerprintSetResult.Canceled)
            }

            // The set event is logged before `Set` is reported. The analytics auth method is
            // updated last.
            useFingerprintButton.setOnClickListener {
                flow?.logger?.log(EntranceSetQuickAuth(AnalyticsAuthMethod.TOUCH_ID))
                flow?.onSignInFingerprintSet(FingerprintSetResult.Set)
                Analytics.setAuthMethod(AnalyticsAuthMethod.TOUCH_ID)
            }
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The `== true` check makes missing arguments or a missing key count as false. Recording
        // starts only when `create(true)` was used.
        if (arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) == true)
            UserX.startScreenRecording()
    }

    override fun onStop() {
        super.onStop()
        // This uses the same condition as `onStart`, so a stop call happens only when a start call
        // was made.
        if (arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) == true)
            UserX.stopScreenRecording()
    }

    companion object {
        private const val ARGS_START_SCREEN_RECORDING =
            "kz.garroro.mobile.modules.entrance.view.FingerprintSetDialog.startScreenRecording"

        /**
         * Screen recording is off by default.
         */
        fun create(startScreenRecording: Boolean = false): FingerprintSetDialog {
            return FingerprintSetDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARGS_START_SCREEN_RECORDING, startScreenRecording)
                }
            }
        }
    }

}
