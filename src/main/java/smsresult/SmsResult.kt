package smsresult

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.executors.SmsDialogs
import app.model7.ParcelableModel
import app.parcel2.FlowResultCancelled
import app.parcel2.FlowResultDone
import app.parcel2.ParcelableState
import app.parcel2.ValidateResult
import kotlinx.parcelize.Parcelize
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType

/**
 * What the redesigned SMS code dialog ([app.smsdialog.SmsRedesignDialog]) hands back under
 * "AbstractSmsRedesignDialog#resultKey": the app.parcel2 results (Closed, Cancelled, Failed, Validate, Success),
 * under the names its flows read them by.
 */
typealias SmsResult = ParcelableState

/** The dialog was cancelled (its ClickDispatcher kind 0 sends it). */
typealias SmsResultCancelled = FlowResultCancelled

/** A code was entered or read (code, and how: auto or manual). */
typealias SmsResultCode = ValidateResult

/** [SmsResultCode] under SmsEventHandler's name (its kind 6 tests the dialog's Closed/Cancelled/Failed results beside it). */
typealias SmsCodeResult = ValidateResult

/** The dialog was cancelled, under the name the transfer SMS-confirm handler (app.fennodex.TransferEventHandler) tests it by. */
typealias SmsCancelled = FlowResultCancelled

/** The dialog is done ("Done"), under the name the transfer SMS-confirm handler tests it by before the flow goes on. */
typealias SmsFlowCompleted = FlowResultDone

/**
 * What the common SMS dialog (renneren.view.SmsKeyboardBinding, request key
 * "kz.garroro.mobile.modules.renneren.view.SmsDialog") puts under "result": the app.model7 results (SessionIdle,
 * DefaultReason, SessionPaused, CodeInputReason ...), as AdapterCallbacks kind 6 reads them.
 */
typealias SmsConfirmResult = ParcelableModel

/**
 * The user asked for a new code. This version of the dialog restarts its own countdown on resend
 * (SmsDialogViewModel.handleResend) and sends nothing, so nothing posts this result yet.
 */
@Parcelize
data object SmsResultResend : ParcelableState()

/** The user asked for the code to be sent. Nothing in this version of the dialog posts it yet. */
@Parcelize
data object SmsResultSend : ParcelableState()

/**
 * Hands the code entered in the redesigned SMS dialog shown in this fragment's child fragment manager
 * (SmsDialogs.showDialogIfAbsent) to [onCode]; the dialog's other results are not passed on.
 */
fun Fragment.setSmsFragmentResultListener(onCode: (String) -> Unit) {
    SmsDialogs.setResultListener(childFragmentManager, this) { result: SmsResult ->
        if (result is SmsResultCode) onCode(result.code)
    }
}

/**
 * Hands each code entered in the redesigned SMS dialog shown in this fragment manager to [onCode], with its input
 * type (auto or manual).
 */
fun FragmentManager.setSmsResultListener(owner: LifecycleOwner, onCode: (String, SmsInputType) -> Unit) {
    SmsDialogs.setResultListener(this, owner) { result: SmsResult ->
        if (result is SmsResultCode) {
            onCode(result.code, result.inputType)
        }
    }
}
