package app.smsdialog

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.common.ChangePasswordBinding
import app.coroutine2.ResendHandler
import app.coroutine2.SmsDialogViewModel
import app.parcel2.ParcelableEffect
import app.parcel2.SmsRedesignDialogProcessData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The SMS-code dialog (tags "AbstractSmsRedesignDialog#..."), written from what its collectors, callbacks and
 * [ClickDispatcher] use: its view model, process data and binding, the pending timeout job and its result.
 */
class SmsRedesignDialog : DialogFragment() {

    /** Built by the factory of [SmsDialogArgumentsProvider] kind 1. */
    internal val viewModel: SmsDialogViewModel by viewModels(
        factoryProducer = { SmsDialogArgumentsProvider(this, 1).invoke() as ViewModelProvider.Factory }
    )

    /** The "processData" argument (kind 0); null when missing. */
    val processData: SmsRedesignDialogProcessData? by lazy {
        SmsDialogArgumentsProvider(this, 0).invoke() as SmsRedesignDialogProcessData?
    }

    /** The "uiData" argument, read on first access. */
    val optionsLazy: Lazy<Any?> = lazy { SmsDialogArgumentsProvider(this, 6).invoke() }

    var binding: ChangePasswordBinding? = null

    /** The timeout watch started while a code is checked. */
    var pendingJob: Job? = null

    @JvmName("getViewModel")
    internal fun viewModelForJava(): SmsDialogViewModel = viewModel

    fun cancelPendingWork() {
        pendingJob?.cancel()
        pendingJob = null
    }

    /** Hands [result] to the listener under "AbstractSmsRedesignDialog#requestKey". */
    fun sendResult(result: Parcelable) {
        setFragmentResult("AbstractSmsRedesignDialog#requestKey", bundleOf("AbstractSmsRedesignDialog#resultKey" to result))
    }

    fun setDialogFragmentResult(result: Parcelable) {
        sendResult(result)
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * The server's answer to the entered code (app.model8.Validated, SmsDialogs.deliverValidationResult): the view
     * model closes the dialog with success, or clears the code and shows the error ([ResendHandler]).
     */
    fun showValidationResult(validationResult: ParcelableEffect) {
        viewModel.viewModelScope.launch(block = ResendHandler(validationResult, viewModel))
    }
}
