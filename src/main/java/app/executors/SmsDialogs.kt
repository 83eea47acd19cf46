package app.executors

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager as e0_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.parcel2.ParcelableEffect as u_2
import app.coroutine2.ClearCodeCollector
import app.parcel2.ParcelableState
import app.parcel2.SmsRedesignDialogProcessData
import app.parcel2.SuccessResult
import app.result2.ResultCallback
import app.smsdialog.SmsRedesignDialog
import sms.redesign.SmsRedesignDialogUiModel

/** The merged UI helpers' SMS-code dialog role: shows, finds, feeds and dismisses the SMS redesign dialog under its fixed tag. */
class SmsDialogs private constructor() {

    companion object {
        @JvmStatic
        fun sendResult(fragmentManager: e0_2) {
            val result = SuccessResult
            // Nothing happens when no dialog is shown under the tag.
            val dialog = findSmsDialog(fragmentManager)
            if (dialog != null) {
                // The cast assumes the tagged fragment is this dialog type; any other fragment
                // under the tag would throw here.
                val smsDialog = dialog as SmsRedesignDialog
                smsDialog.sendResult(result)
                smsDialog.dismissDialog()
            }
        }

        @JvmStatic
        fun reloadData(fragmentManager: e0_2) {
            val dialog = findSmsDialog(fragmentManager)
            if (dialog != null) {
                val viewModel = (dialog as SmsRedesignDialog).viewModel
                // The reload is launched in the dialog view model's own scope, so it is cancelled
                // together with that view model.
                viewModel.viewModelScope.launch(block = ClearCodeCollector(viewModel) as suspend CoroutineScope.() -> Unit)
            }
        }

        @JvmStatic
        fun createDialogPair(uiData: SmsRedesignDialogUiModel?, processData: SmsRedesignDialogProcessData?): Pair<Fragment, String> {
            val fragment: Fragment = SmsRedesignDialog()
            val arguments = Bundle()
            arguments.putParcelable("uiData", uiData)
            arguments.putParcelable("processData", processData)
            fragment.arguments = arguments
            return Pair(fragment, "AbstractSmsRedesignDialog#transactionTag")
        }

        @JvmStatic
        fun findSmsDialog(fragmentManager: e0_2): SmsRedesignDialog? =
            fragmentManager.findFragmentByTag("AbstractSmsRedesignDialog#transactionTag") as? SmsRedesignDialog

        /** [dismiss] for the dialog shown in [fragment]'s child fragment manager. */
        @JvmStatic
        fun dismissDialog(fragment: Fragment) {
            dismiss(fragment.childFragmentManager)
        }

        @JvmStatic
        fun setResultListener(fragmentManager: e0_2, lifecycleOwner: LifecycleOwner, onResult: (ParcelableState) -> Any?) {
            // The old listener for the key is cleared before registering, so only one listener is
            // ever bound to the request key.
            fragmentManager.clearFragmentResultListener("AbstractSmsRedesignDialog#requestKey")
            fragmentManager.setFragmentResultListener("AbstractSmsRedesignDialog#requestKey", lifecycleOwner, ResultCallback(0, onResult as (Any?) -> Unit))
        }

        @JvmStatic
        fun showDialogIfAbsent(fragment: Fragment, uiData: SmsRedesignDialogUiModel?, processData: SmsRedesignDialogProcessData?) {
            // The tag lookup prevents stacking a second SMS dialog when one already exists.
            if (fragment.childFragmentManager.findFragmentByTag("AbstractSmsRedesignDialog#transactionTag") == null) {
                val fragmentManager = fragment.childFragmentManager
                val transaction = fragmentManager.beginTransaction()
                // The dialog is added under the same tag that findSmsDialog and dismissDialog look
                // up; changing either tag breaks that lookup.
                transaction.add(createDialogPair(uiData, processData).first, "AbstractSmsRedesignDialog#transactionTag")
                transaction.commit()
            }
        }

        @JvmStatic
        fun showDialogIfAbsentIn(fragmentManager: e0_2, uiData: SmsRedesignDialogUiModel?, processData: SmsRedesignDialogProcessData?) {
            // This does the same as showDialogIfAbsent, but uses a given fragment manager instead
            // of a child manager.
            if (fragmentManager.findFragmentByTag("AbstractSmsRedesignDialog#transactionTag") == null) {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(createDialogPair(uiData, processData).first, "AbstractSmsRedesignDialog#transactionTag")
                transaction.commit()
            }
        }

        @JvmStatic
        fun deliverValidationResult(fragment: Fragment, validationResult: u_2) {
            val dialog = findSmsDialog(fragment.childFragmentManager)
            if (dialog != null) {
                (dialog as SmsRedesignDialog).showValidationResult(validationResult)
            }
        }

        /** [pushResult] for a caller that shows the dialog as a DialogFragment (TransferProcessFlow). */
        @JvmStatic
        fun create(
            uiData: SmsRedesignDialogUiModel?,
            processData: SmsRedesignDialogProcessData?,
            push: (Pair<DialogFragment, String>) -> Unit
        ) = pushResult(uiData, processData) { (dialog, tag) -> push(dialog as DialogFragment to tag) }

        /** [sendResult] on [activity]'s fragment manager: the code was accepted (TransfersOwnFlow.closeSms, as DsDomesticFlow's). */
        @JvmStatic
        fun closeWithSuccess(activity: FragmentActivity?) {
            activity?.supportFragmentManager?.let { sendResult(it) }
        }

        /** [reloadData] on [activity]'s fragment manager: the code was rejected, the dialog clears it and shows the failure. */
        @JvmStatic
        fun closeWithFailure(activity: FragmentActivity?) {
            activity?.supportFragmentManager?.let { reloadData(it) }
        }

        /** The same as [create] (DsDomesticFlow). */
        @JvmStatic
        fun openSmsRedesignDialog(
            uiData: SmsRedesignDialogUiModel?,
            processData: SmsRedesignDialogProcessData?,
            push: (Pair<DialogFragment, String>) -> Unit
        ) = create(uiData, processData, push)

        /** Removes the SMS dialog shown in [fragmentManager] (TransferProcessFlow calls it after a rejected code). */
        @JvmStatic
        fun dismiss(fragmentManager: e0_2) {
            // The pending result listener is removed first, so no result from the dialog being
            // removed is delivered to a stale listener.
            fragmentManager.clearFragmentResultListener("AbstractSmsRedesignDialog#requestKey")
            val dialog = fragmentManager.findFragmentByTag("AbstractSmsRedesignDialog#transactionTag")
            // Removal runs only when the dialog is resumed; a dialog that is still being added or
            // is already stopping is left alone.
            if (dialog != null && dialog.isResumed) {
                fragmentManager.beginTransaction().remove(dialog).commit()
            }
        }

        @JvmStatic
        fun pushResult(uiData: SmsRedesignDialogUiModel?, processData: SmsRedesignDialogProcessData?, push: (Pair<Fragment, String>) -> Unit) {
            push.invoke(createDialogPair(uiData, processData))
        }
    }
}
