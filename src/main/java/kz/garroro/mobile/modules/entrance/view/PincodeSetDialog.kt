/*
 * A fullscreen dialog asks for a new PIN twice and keeps the first entry until the confirming row
 * matches it. On a match, setPincode runs SetPincodeAction under the activity's async lock and
 * passes the returned signature to EntranceFlow in PincodeSetResult.Set. A mismatch or an
 * AsyncException calls processPinCodeError with hideConfirmRow. The close button and cancel both
 * log a rejection and report Canceled. A flag set in create decides whether UserX records the
 * screen between onStart and onStop, and that flag also goes into the Set result.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.entrance.actions.SetPincodeAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRejectQuickAuth
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSetQuickAuth
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PincodeSetResult
import kz.garroro.mobile.util.android.Res
import pro.userx.UserX

internal class PincodeSetDialog : AuthPinDialog() {
    private val flow by Flow.delegate<EntranceFlow>()

    /**
     * Null until the first row is complete; the second row is compared against it.
     */
    private var pinCode: String? = null

    override val message: String = Res.string(R.string.auth_pin_code_create)
    override val title: Nothing? = null

    override fun onFirstRowComplete(pinCode: String) {
        this.pinCode = pinCode
        showConfirmRow()
    }

    override fun onSecondRowComplete(pinCode: String) {
        // Plain string equality: "1234" then "1234" sets the PIN, while "1234" then "1243" goes to
        // the error path.
        if (this.pinCode == pinCode) {
            setPincode(pinCode)
        } else {
            processPinCodeError { hideConfirmRow() }
        }
    }

    override fun onCloseButtonPressed() {
        flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.PIN))
        flow?.onSignInPinCodeSet(PincodeSetResult.Canceled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        UserX.addScreenName(this::class.java.name)
        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.SET_PIN))
        // This is also true when flow is null, but then the safe call reports nothing. When there
        // is no password, Canceled is reported, yet the view is still built below.
        if (flow?.controller?.password == null) {
            flow?.onSignInPinCodeSet(PincodeSetResult.Canceled)
        }
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Cancelling reports the same way as onCloseButtonPressed.
        setCancelable {
            flow?.logger?.log(EntranceRejectQuickAuth(AnalyticsAuthMethod.PIN))
            flow?.onSignInPinCodeSet(PincodeSetResult.Canceled)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // If arguments is missing, the comparison is false and recording does not start; onStop
        // checks the same condition, so start and stop stay paired.
        if (arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) == true) {
            UserX.startScreenRecording()
        }
    }

    override fun onStop() {
        super.onStop()
        if (arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) == true) {
            UserX.stopScreenRecording()
        }
    }

    private fun setPincode(pincode: String) {
        // If baseActivity is null, the action never runs and no result reaches the flow.
        baseActivity?.lockAsync {
            try {
                val signature = SetPincodeAction.call(pincode).awaitAsync()
                Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
                flow?.logger?.log(EntranceSetQuickAuth(AnalyticsAuthMethod.PIN))
                // The recording flag falls back to false when arguments is null.
                flow?.onSignInPinCodeSet(
                    PincodeSetResult.Set(
                        pincode,
                        signature,
                        arguments?.getBoolean(ARGS_START_SCREEN_RECORDING) ?: false
                    )
                )
            } catch (e: AsyncException) {
                // Only AsyncException is caught, and no success analytics are logged on this path.
                processPinCodeError { hideConfirmRow() }
            }
        }
    }

    companion object {
        /**
         * Bundle key for the flag read in onStart, onStop and setPincode.
         */
        private const val ARGS_START_SCREEN_RECORDING = "kz.garroro.mobile.modules.entrance.view.PincodeSetDialog.startScreenRecording"

        /**
         * A call to create() stores false, so no recording happens.
         */
        fun create(
            startScreenRecording: Boolean = false
        ): PincodeSetDialog {
            return PincodeSetDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARGS_START_SCREEN_RECORDING, startScreenRecording)
                }
            }
        }
    }
}
