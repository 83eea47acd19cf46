package app.sms

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.StateHandler
import app.executors.SmsDialogs
import app.parcel2.SmsRequest
import app.pincode.dialog.BackPressDialog
import app.ui.levels.PaymentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The SMS process dialog (keys "SmsProcessDialog#..."), written from what its callers use: it hosts the SMS redesign
 * dialog in its child fragment manager for one process (StateHandler kind 23 shows it on [Initial] and handles the
 * process states), hands that dialog's results to its [ProcessViewModel] ([SendEventCoroutine]) and closes the
 * process on back (BackPressDialog kind 4). Its arguments are read by [SmsProcessArgs].
 */
internal class SmsProcessDialog : PaymentType() {

    /**
     * The "SmsProcessDialog#ARG_PROCESS_ID" argument (SmsProcessArgs kind 0), read on first access; kind 2 builds
     * the view model's factory with it (the view model's one String, its process id).
     */
    @JvmField
    val analyticsLazy: Lazy<String> = lazy { SmsProcessArgs(this, 0).invoke() as String }

    /** The "SmsProcessDialog#ARG_SMS_REQUEST_DATA" argument (kind 1): the texts and reader settings of the SMS dialog. */
    val binding: SmsRequest by lazy { SmsProcessArgs(this, 1).invoke() as SmsRequest }

    /** Built by the factory of [SmsProcessArgs] kind 2. */
    val viewModel: ProcessViewModel by viewModels(
        factoryProducer = { SmsProcessArgs(this, 2).invoke() as ViewModelProvider.Factory }
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackPressDialog(this, requireContext(), theme, 4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each result of the SMS dialog goes to the view model as an event.
        SmsDialogs.setResultListener(childFragmentManager, this) { state ->
            lifecycleScope.launch(block = SendEventCoroutine(this, state, null) as suspend CoroutineScope.() -> Unit)
        }
        lifecycleScope.launch {
            viewModel.eventFlow.collect(StateHandler(this@SmsProcessDialog, 23))
        }
    }
}
