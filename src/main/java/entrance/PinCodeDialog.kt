/*
 * Runs the entrance step where the user sets a new PIN or resets it, shown as a bottom-sheet
 * dialog built on the shared PIN fragment. The base fragment calls back on submit, error, reset
 * and cancel. The first submitted entry is kept in pinCode. A later entry equal to it is handed to
 * the flow as a PinCodeSetEvent, while a mismatch clears it. Most steps log an analytics event
 * chosen by the controller's entrance state. Reset mode, when the controller's noPass is true,
 * switches the title, style, icon and window animation.
 */
package entrance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import analytics9.AnalyticsEventImpl
import analytics9.AuthMethod
import analytics9.NamedWithParameters
import entrance2.EntranceComponentHolder
import entrance2.EntranceErrorLogger as EntranceErrorReporter
import app.flow.base.FlowDelegate
import app.analytics.payments.PaymentsEvent
import app.analytics.events3.AnalyticsEventTag as AnalyticsEvent
import auth.AnalyticsEvent as AnalyticsEventTag
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import tracking.AnalyticsEventSource
import app.pincode.PinCodeBaseFragment
import app.webconfig.DateFormatStyle
import app.webconfig.AnalyticsHelper
import options.AnalyticsEventKey
import app.modes.EntranceMode as EntranceState
import kz.garroro.mobile.view.string

class PinCodeDialog : PinCodeBaseFragment() {
    /**
     * Computed on first use, because it needs isResetFlow and a context; reading it before the
     * fragment is attached throws in requireContext.
     */
    private val titleLazy = lazy {
        requireContext().string(if (isResetFlow()) R.string.entrance_pin_code_reset_title else R.string.entrance_pin_code_new_title)
    }
    override fun getTitle(): String = titleLazy.value
    override val flow: EntranceFlow? by FlowDelegate(EntranceFlow::class.java)
    /**
     * Holds the first entry from onPinSubmitted, which onPinError compares against the repeated
     * entry.
     */
    private var pinCode: String? = null

    // Configured type first, then the saved one, SHORT as the last resort
    override var pinCodeType: DateFormatStyle =
        EntranceComponentHolder.get().getAuthMiniApp()?.mode
            ?: AnalyticsHelper.pinCodeType
            ?: DateFormatStyle.SHORT

    /**
     * Reset mode gets the closable style; otherwise the PreventClosing style is used, so the user
     * finishes or cancels the step.
     */
    override fun applyStyle() {
        setStyle(
            STYLE_NORMAL, if (isResetFlow()) {
                R.style.BottomSheetDialogFragmentStyle_Internal
            } else {
                R.style.BottomSheetDialogFragmentStyle_Internal_PreventClosing
            }
        )
    }

    override fun onPinReset() {
        // Only these three states produce an event; in any other state, or with no flow, nothing
        // is logged.
        val event: NamedWithParameters? = when (flow?.entranceController?.entranceState) {
            EntranceState.EXPIRED -> AnalyticsEventImpl(AnalyticsEvent.CHANGE_DIGIT_PIN)
            EntranceState.ONE_STEP_LOGIN -> AnalyticsEventImpl(AnalyticsEventKey.CHANGE_DIGIT_PIN, null)
            EntranceState.FIRST_TIME_USE -> AnalyticsEventImpl(AnalyticsEventTag.CHANGE_DIGIT_PIN, null, null)
            else -> null
        }
        if (event != null) {
            flow?.entranceAnalyticsLogger?.log(
                event.apply {
                    // The option parameter records the PIN type's value as a string, taken from
                    // pinCodeType rather than from the entry.
                    event.parameters.putPairs("option" to pinCodeType.value.toString())
                }
            )
        }
    }

    override fun onPinSubmitted(pinCode: String) {
        this.pinCode = pinCode
        // In ONE_STEP_LOGIN the event depends on noPass: with it, the type value goes straight
        // into the constructor; without it, the event carries no option.
        when (flow?.entranceController?.entranceState) {
            EntranceState.EXPIRED -> flow?.entranceAnalyticsLogger?.log(
                AnalyticsEventImpl(AnalyticsEvent.CONFIRM_PIN).apply {
                    parameters.putPairs("option" to pinCodeType.value.toString())
                }
            )
            EntranceState.ONE_STEP_LOGIN -> flow?.entranceAnalyticsLogger?.log(
                if (flow?.entranceController?.noPass == true) {
                    AnalyticsEventImpl(AnalyticsEventKey.CONFIRM_PIN, pinCodeType.value)
                } else {
                    AnalyticsEventImpl(AnalyticsEventSource.CONFIRM_PIN)
                }
            )
            EntranceState.FIRST_TIME_USE -> flow?.entranceAnalyticsLogger?.log(
                AnalyticsEventImpl(AnalyticsEventTag.CONFIRM_PIN, null, null).apply {
                    parameters.putPairs("option" to pinCodeType.value.toString())
                }
            )
            else -> {}
        }
        // Hides the input after every submission, whatever the state.
        hidePinInput()
    }

    override fun onPinError(pinCode: String) {
        // Only an exact match with the stored first entry saves the PIN; any other entry takes the
        // else branch.
        if (pinCode == this.pinCode) {
            try {
                // The type is derived from the entry's length. If fromLength gives null, 0 is
                // written as the saved length.
                val type = DateFormatStyle.fromLength(pinCode.length)
                AnalyticsHelper.pinCodeType = type
                AnalyticsHelper.preferences.edit().putInt("pinCodeLength", type?.value ?: 0).apply()
                // The flow is notified before the login check, so the event with code 13 is logged
                // only if onPinCodeSet returns without throwing.
                flow?.onPinCodeSet(PinCodeSetEvent(pinCode))
                val entranceController = flow?.entranceController
                if (entranceController?.login != null) {
                    flow?.entranceAnalyticsLogger?.log(
                        PaymentsEvent(13, AuthMethod.PIN)
                    )
                }
            } catch (ex: AsyncExceptionV2) {
                // Reported first, then handed to the flow's processException.
                EntranceErrorReporter.get().onError(ex)
                flow?.processException(ex)
            }
        } else {
            // The two entries differ: drop the first one
            runWithActor {
                // Clearing the stored entry means no later entry can match until onPinSubmitted
                // stores a new one.
                this.pinCode = null
            }
        }
    }

    override fun onPinCancelled() {
        flow?.entranceAnalyticsLogger?.log(PaymentsEvent(12, AuthMethod.PIN))
        // Passing EmptyState.instance rather than a PinCodeSetEvent reports that the step ended
        // with no PIN.
        flow?.onPinCodeSet(EmptyState.instance)
    }

    /**
     * False when there is no flow or controller, so those cases use the non-reset title, style and
     * icon.
     */
    override fun isResetFlow(): Boolean =
        flow?.entranceController?.noPass == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate regardless of reset mode.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogFragmentStyle_Internal_PreventClosing)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val entranceController = flow?.entranceController
        when (entranceController?.entranceState) {
            EntranceState.EXPIRED -> flow?.entranceAnalyticsLogger?.log(
                AnalyticsEventImpl(
                    AnalyticsEvent.SET_PIN
                )
            )
            EntranceState.ONE_STEP_LOGIN -> flow?.entranceAnalyticsLogger?.log(
                if (flow?.entranceController?.noPass == true) {
                    AnalyticsEventImpl(
                        AnalyticsEventKey.SET_PIN, null
                    )
                } else {
                    AnalyticsEventImpl(
                        AnalyticsEventSource.SET_PIN
                    )
                }
            )
            EntranceState.FIRST_TIME_USE -> flow?.entranceAnalyticsLogger?.log(
                AnalyticsEventImpl(
                    AnalyticsEventTag.SET_PIN, null, null
                )
            )
            else -> {}
        }
        if (isResetFlow()) {
            binding?.icon?.setImageResource(R.drawable.ic_pin_lk_v2)
        }
        // Waits until the view lifecycle is resumed, then runs the session refresh inside
        // entranceValidationJob.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            entranceValidationJob {
                flow?.refreshSessionAndGoSettings()
            }
        }
        initActions()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isResetFlow()) {
            // Only reset mode changes the dialog window's animation.
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        }
    }

    companion object
}
