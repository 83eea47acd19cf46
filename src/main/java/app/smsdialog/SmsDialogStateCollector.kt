/*
 * Renders the view model's flows onto the dialog's views, with collectorType choosing the flow: 0
 * for the paste suggestion, 1 for the resend lock timer, and anything else for code validation
 * results. Each branch casts the emitted value, so a collector must be attached only to the flow
 * of its own type. The validation branch mirrors the code into the OTP input. While a check is in
 * progress it starts a collection bound to STARTED with SmsDialogCallback type 0, and on failure
 * it clears the input, cancels that work and shows an alert. Alert results come back through
 * fragment result listeners keyed by alert tags and are handled by SmsDialogCallback types 3 and 4
 * and an inline listener.
 */
package app.smsdialog

import android.view.View
import androidx.lifecycle.Lifecycle
import app.alert.AlertBuilder
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.common.ChangePasswordBinding
import app.lifecycle2.findHostStore
import app.lifecycle2.launchStateCollection
import app.sheet.FragmentLoadingHelper
import app.transfers.state.CodeState
import app.transfers.state.CodeUpdated
import app.transfers.state.Disabled
import app.transfers.state.EmptyState
import app.transfers.state.Enabled
import app.transfers.state.Failure
import app.transfers.state.IdleState
import app.transfers.state.InProgress
import app.transfers.state.LockState
import app.transfers.state.ResultState
import app.ui.dialog.ViewUtils as FragmentFactoryProvider
import kotlinx.coroutines.flow.FlowCollector
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.input.otp.view.DsInputOtp2

// collectorType selects which view model state this instance renders
class SmsDialogStateCollector(
    private val fragment: SmsRedesignDialog,
    private val binding: ChangePasswordBinding,
    private val collectorType: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (collectorType) {
            0 -> {
                // Enabled shows the paste button, labelled with a resource string formatted with
                // the suggested code. EmptyState hides the button with GONE so it takes no layout
                // space.
                val pasteState = value as CodeState
                when (pasteState) {
                    is Enabled -> {
                        (binding.pasteButton as DsButton).apply {
                            setText(fragment.getString(2131952967, pasteState.code))
                            visibility = View.VISIBLE
                        }
                    }
                    is EmptyState -> {
                        (binding.pasteButton as DsButton).visibility = View.GONE
                    }
                }
            }
            1 -> {
                // While Disabled, the countdown text shows secondsLeft and the resend button is
                // hidden. IdleState swaps them, so after either state exactly one of the two is
                // visible.
                val resendState = value as LockState
                when (resendState) {
                    is Disabled -> {
                        (binding.timerText as DsTextView).apply {
                            visibility = View.VISIBLE
                            text = fragment.getString(2131952970, resendState.secondsLeft)
                        }
                        (binding.resendButton as DsButton).visibility = View.GONE
                    }
                    is IdleState -> {
                        (binding.resendButton as DsButton).visibility = View.VISIBLE
                        (binding.timerText as DsTextView).visibility = View.GONE
                    }
                }
            }
            else -> {
                // CodeUpdated, InProgress and Failure each write the OTP input values, so the
                // field mirrors the view model's current code.
                when (val resultState = value as ResultState) {
                    is CodeUpdated -> {
                        (binding.otpInput as DsInputOtp2).values.value = resultState.code
                    }
                    is InProgress -> {
                        (binding.otpInput as DsInputOtp2).apply {
                            values.value = resultState.code
                            // restartKey is reset to false when verification starts, and the
                            // error-alert callback sets it back to true.
                            restartKey.value = false
                        }
                        // The overlay and timeout collection are set up only when the dialog has a
                        // window and findHostStore returns an owner. Otherwise only the input is
                        // updated.
                        fragment.dialog?.window?.let { dialogWindow ->
                            fragment.findHostStore()?.let { lifecycleOwner ->
                                fragment.cancelPendingWork()
                                // The collection is bound to STARTED and feeds SmsDialogCallback
                                // type 0, which sends a timeout result and shows an alert on
                                // ScenarioTimeout.
                                fragment.pendingJob = lifecycleOwner.launchStateCollection(
                                    fragment,
                                    Lifecycle.State.STARTED,
                                    SmsDialogCallback(fragment, 0) as (Any?) -> Unit
                                )
                                // attachOverlay gets the same lifecycle owner together with the
                                // dialog's window.
                                FragmentLoadingHelper.attachOverlay(
                                    lifecycleOwner,
                                    dialogWindow
                                )
                            }
                        }
                    }
                    is Failure -> {
                        val asyncError = resultState.asyncError
                        (binding.otpInput as DsInputOtp2).values.value = ""
                        fragment.cancelPendingWork()
                        if (asyncError != null) {
                            // url is true only for error code PROCESS_CLOSED, which selects the
                            // alertFailed alert, and any other code takes the alertError branch.
                            // link holds the description and is set as the alert link only when
                            // non-null.
                            val url = asyncError.code == "PROCESS_CLOSED"
                            val link = asyncError.description
                            if (url) {
                                AlertBuilder().also { alertBuilder ->
                                    alertBuilder.setTitle { asyncError.title }
                                    if (link != null) {
                                        alertBuilder.setLink {
                                            link
                                        }
                                    }
                                    // The primary button comes from SmsDialogArgumentsProvider
                                    // type 5.
                                    alertBuilder.setPrimaryButton(
                                        SmsDialogArgumentsProvider(fragment, 5)
                                    )
                                    FragmentFactoryProvider.showDialog(
                                        alertBuilder.build("AbstractSmsRedesignDialog#alertFailed"),
                                        fragment.childFragmentManager
                                    )
                                }
                                // Only a ButtonAction result from alertFailed passes asyncError to
                                // setDialogFragmentResult, and this listener is registered only in
                                // the PROCESS_CLOSED case.
                                FragmentFactoryProvider.setResultListener(
                                    fragment,
                                    "AbstractSmsRedesignDialog#alertFailed"
                                ) { result: ParcelableBase ->
                                    if (result is ButtonAction) {
                                        fragment.setDialogFragmentResult(asyncError)
                                    }
                                }
                            } else {
                                AlertBuilder().also { alertBuilder ->
                                    alertBuilder.setTitle { asyncError.title }
                                    if (link != null) {
                                        alertBuilder.setLink {
                                            link
                                        }
                                    }
                                    // Unlike the alertFailed alert, this one carries the error
                                    // body and has no primary button set here.
                                    alertBuilder.setBody { asyncError.body }
                                    FragmentFactoryProvider.showDialog(
                                        alertBuilder.build("AbstractSmsRedesignDialog#alertError"),
                                        fragment.childFragmentManager
                                    )
                                }
                            }
                            // Both listeners are registered for either error kind. alertClose,
                            // also the tag of the timeout alert, dismisses the dialog on a
                            // ButtonAction through callback 3. alertError goes to callback 4,
                            // which either follows the button url or restarts the input.
                            FragmentFactoryProvider.setResultListener(
                                fragment,
                                "AbstractSmsRedesignDialog#alertClose",
                                SmsDialogCallback(fragment, 3)
                            )
                            FragmentFactoryProvider.setResultListener(
                                fragment, "AbstractSmsRedesignDialog#alertError",
                                SmsDialogCallback(fragment, 4)
                            )
                        }
                    }
                }
            }
        }
    }
}
