/*
 * Supplies one of several dialog values as a no-argument function, with provideType choosing which
 * one. The values are the processData and uiData parcelables from the fragment arguments, the view
 * model factory, the lazily built options, a resend intent, or the alert primary button. Each call
 * computes its value again. The two argument reads return null when arguments are absent or lack
 * the key.
 */
package app.smsdialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.alert.AlertButton
import app.parcel2.SmsRedesignDialogProcessData
import kz.garroro.ds_sms.presentation.viewmodels.SmsDialogViewModelFactory
import otp.ResendClicked
import sms.redesign.SmsRedesignDialogUiModel

// provideType selects which value this instance provides
class SmsDialogArgumentsProvider(
    private val fragment: SmsRedesignDialog,
    private val provideType: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (provideType) {
            0 -> {
                fragment.arguments?.getParcelable<SmsRedesignDialogProcessData>("processData")
            }
            // The factory builds the view model through SmsDialogCallback type 2, which receives
            // the SavedStateHandle.
            1 -> {
                SmsDialogViewModelFactory(
                    fragment,
                    SmsDialogCallback(fragment, 2) as (SavedStateHandle) -> ViewModel
                )
            }
            2 -> {
                fragment.optionsLazy.value
            }
            // Types 3 and 4 send ResendClicked to the view model and return Unit rather than a
            // value.
            3 -> {
                fragment.viewModel.sendIntent(ResendClicked)
                Unit
            }
            4 -> {
                fragment.viewModel.sendIntent(ResendClicked)
                Unit
            }
            5 -> {
                // SmsDialogStateCollector uses this as the primary button of the PROCESS_CLOSED
                // failure alert.
                AlertButton(fragment.getString(2131952636))
            }
            else -> {
                // Any provideType other than 0 to 5 reads the uiData parcelable.
                fragment.arguments?.getParcelable<SmsRedesignDialogUiModel>("uiData")
            }
        }
    }
}
