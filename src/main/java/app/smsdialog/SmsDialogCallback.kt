/*
 * Implements the dialog's callbacks as one function type, with clickType choosing the behavior and
 * each branch casting the untyped argument to what it expects. Type 0 reacts to scenario timeouts,
 * 1 forwards the typed OTP code to the view model, 2 builds SmsDialogViewModel from a
 * SavedStateHandle, 3 dismisses the dialog on a button result, and any other value handles the
 * error alert's result. An argument that does not match the cast throws ClassCastException.
 * SmsDialogStateCollector launches or registers types 0, 3 and the default, and
 * SmsDialogArgumentsProvider uses type 2.
 */
package app.smsdialog

import androidx.lifecycle.SavedStateHandle
import actions.model.AsyncError
import actions.model.ErrorType
import app.alert.AlertBuilder
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.call.status.UiHelpers
import fragments.getCallerMode
import app.coroutine2.SmsDialogViewModel
import app.lifecycle3.ComponentRegistry
import app.parcel2.FailedResult
import app.scenario5.ScenarioBase
import app.scenario5.ScenarioTimeout
import analytics9.TargetAnalyticData
import actions.ContextUtils
import app.ui.dialog.ViewUtils as FragmentFactoryProvider
import kz.garroro.core.ui.design_system.core_components.input.otp.view.DsInputOtp2
import otp.OtpChanged
import alerts.AlertErrors as BitmapUtils

// clickType selects which of the dialog callbacks this instance implements
class SmsDialogCallback(
    private val fragment: SmsRedesignDialog,
    private val clickType: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (clickType) {
            0 -> {
                // Only ScenarioTimeout acts. Any other scenario state is ignored and Unit is
                // returned.
                val collectedState = value as ScenarioBase
                if (collectedState is ScenarioTimeout) {
                    // The #TIMEOUT failure is handed to sendResult before the alert is built.
                    fragment.sendResult(FailedResult("#TIMEOUT"))
                    val alertBuilder = AlertBuilder()
                    val error = AsyncError(
                        ErrorType.SYSTEM,
                        title = fragment.resources.getString(2131952066)
                    )
                    BitmapUtils.applyError(alertBuilder, error, fragment.requireContext())
                    // The alertClose tag is the key that SmsDialogStateCollector listens on with
                    // callback type 3, which dismisses the dialog.
                    FragmentFactoryProvider.showDialog(
                        alertBuilder.build("AbstractSmsRedesignDialog#alertClose"),
                        fragment.childFragmentManager
                    )
                }
                return Unit
            }
            1 -> {
                // Each code change is forwarded as OtpChanged, and a non-String value throws here.
                val code = value as String
                fragment.viewModel.sendIntent(OtpChanged(code))
                return Unit
            }
            2 -> {
                val handle = value as SavedStateHandle
                val component = ComponentRegistry.component
                // Length falls back to 4 when processData or its lengthType is null, so a dialog
                // opened without processData gets length 4 and a null resendDelay.
                val length = fragment.processData?.lengthType?.length ?: 4
                val resendDelay = fragment.processData?.resendDelay
                return SmsDialogViewModel(handle, component.events, length, resendDelay)
            }
            3 -> {
                // Any ButtonAction result closes the dialog, and other result types are ignored.
                if (value is ButtonAction) {
                    fragment.dismissDialog()
                }
                return Unit
            }
            else -> {
                // Handles results from the alertError dialog. A ButtonAction whose button has a
                // non-empty action url goes to handleButtonAction with the activity and caller
                // mode. A null or empty url, or any non-ButtonAction result including null, clears
                // the error state and sets restartKey to true, the opposite of the false that
                // SmsDialogStateCollector sets when verification starts.
                val buttonAction = value as ParcelableBase?
                if (buttonAction is ButtonAction) {
                    val url = buttonAction.button.action?.url
                    if (url.isNullOrEmpty()) {
                        FragmentFactoryProvider.clearErrorState(fragment)
                        fragment.binding?.let { binding ->
                            (binding.otpInput as DsInputOtp2).restartKey?.value = true
                        }
                    } else {
                        ContextUtils.handleButtonAction(
                            buttonAction.button,
                            ComponentRegistry.component.secondary,
                            fragment.requireActivity(),
                            fragment.getCallerMode(),
                            TargetAnalyticData()
                        )
                    }
                } else {
                    FragmentFactoryProvider.clearErrorState(fragment)
                    fragment.binding?.let { binding ->
                        (binding.otpInput as DsInputOtp2).restartKey?.value = true
                    }
                }
                return Unit
            }
        }
    }
}
