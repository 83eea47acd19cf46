package smsnav

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.executors.SmsDialogs
import app.parcel2.ParcelableState
import app.parcel2.SmsRedesignDialogProcessData
import sms.redesign.SmsRedesignDialogUiModel

/*
 * The redesigned SMS code dialog's helpers under the names the payment process flow calls them by.
 * TransferProcessFlow calls the same helpers (app.executors.SmsDialogs, its SmsRedesignDialogs) in
 * the same three places: it shows the dialog inside a transaction, listens for the dialog's results,
 * and dismisses the dialog after a failed code check.
 */

/** Builds the dialog with its texts and process data and hands it with its tag to [push] (the transaction's show). */
fun showSmsDialog(
    uiData: SmsRedesignDialogUiModel?,
    processData: SmsRedesignDialogProcessData?,
    push: (Pair<DialogFragment, String>) -> Unit
) = SmsDialogs.create(uiData, processData, push)

/** Sends each result of the dialog shown in this fragment manager (closed, resend, send, code) to [onResult]. */
fun FragmentManager.setSmsResultListener(owner: LifecycleOwner, onResult: (ParcelableState) -> Unit) =
    SmsDialogs.setResultListener(this, owner, onResult)

/** Removes the dialog shown in this fragment manager, with its result listener (after a rejected code). */
fun FragmentManager.clearSmsDialog() = SmsDialogs.dismiss(this)
