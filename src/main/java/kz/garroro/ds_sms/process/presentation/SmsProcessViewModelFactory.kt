package kz.garroro.ds_sms.process.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sms.ProcessViewModel

/**
 * Builds the SMS process dialog's view model for one process id (SmsProcessArgs kind 2); the unchecked cast assumes
 * the requested class is [ProcessViewModel], so modelClass is ignored.
 */
class SmsProcessViewModelFactory(
    private val processId: String,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ProcessViewModel(processId) as T
    }
}
