package kz.garroro.mobile.transfers.process.steps

import actions.model.AsyncError
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.transfer.model3.TransactionData

/**
 * The transfer process screens' shared state: the transaction made by the last check, and the
 * error shown on the screen. The screens name each under several names; they are the same data.
 */
class TransferProcessViewModel : ViewModel() {

    val transaction = MutableLiveData<TransactionData?>()

    val error = MutableLiveData<AsyncError?>()

    val transactionData: MutableLiveData<TransactionData?> get() = transaction

    val errorData: MutableLiveData<AsyncError?> get() = error

    val errorState: MutableLiveData<AsyncError?> get() = error

    val errorLiveData: MutableLiveData<AsyncError?> get() = error

    /** The transfer tab the pager shows (PagerActionHandler records it on a tab click). */
    var selectedTab: Int = 0

    /** Made by the screen the model belongs to. */
    class Factory(val owner: Any?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = TransferProcessViewModel() as T
    }
}
