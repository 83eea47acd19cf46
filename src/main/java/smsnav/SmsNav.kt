package smsnav

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.executors.SmsDialogs
import app.parcel2.SmsRedesignDialogProcessData
import sms.redesign.SmsRedesignDialogUiModel
import smsresult.SmsResult

/**
 * The flows' names for the redesigned SMS code dialog's steps, kept by the merged UI helpers' SMS role
 * ([SmsDialogs]).
 */

/** Builds the dialog (a DialogFragment) with its texts and process data and hands it with its tag to [show]. */
fun showSmsDialog(
    texts: SmsRedesignDialogUiModel?,
    processData: SmsRedesignDialogProcessData?,
    show: (Pair<DialogFragment, String>) -> Unit
) = SmsDialogs.pushResult(texts, processData) { (dialog, tag) -> show(dialog as DialogFragment to tag) }

/** Registers [onResult] for the dialog's results in this fragment manager, replacing an earlier listener. */
fun FragmentManager.setSmsResultListener(owner: LifecycleOwner, onResult: (SmsResult) -> Unit) =
    SmsDialogs.setResultListener(this, owner, onResult)

/** After a rejected code: clears the dialog's code and shows it as failed, leaving the dialog open. */
fun FragmentManager.clearSmsDialog() = SmsDialogs.reloadData(this)
