/*
 * Holds the replies dialog state as a StateFlow that starts at CallAction.initial and starts a
 * load coroutine in response to two intent types. State changes go through emitState into the
 * private mutable flow. Observers read it through the read-only uiState view.
 */
package kz.garroro.mobile.messenger.messages.presentation.views.dialogs

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import di.injectLazy
import app.core.util.ArgsProvider
import app.core.util.CheckoutInfoCallbacks
import app.dialog2.DialogBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.factory.ServiceLocator
import state.CallAction
import state.PaymentType
import app.sync6.NetworkFetchTask

@Keep
class MessengerRepliesViewModel : ViewModel() {

    /**
     * Resolved from ServiceLocator.container on first access, keyed by the hashCode of the
     * NetworkFetchTask class.
     */
    val loadTransferRepliesUseCase: NetworkFetchTask by injectLazy(
        ServiceLocator.container,
        NetworkFetchTask::class.hashCode()
    )

    private val _uiState: MutableStateFlow<PaymentType> = MutableStateFlow(CallAction.initial)
    val uiState: StateFlow<PaymentType> = _uiState.asStateFlow()

    suspend fun emitState(state: PaymentType) {
        _uiState.emit(state)
    }

    /**
     * CheckoutInfoCallbacks and ArgsProvider both lead to load; any other intent falls through the
     * when and is ignored.
     */
    fun handleIntent(intent: DialogBase) {
        when (intent) {
            is CheckoutInfoCallbacks -> load()
            is ArgsProvider -> {
                load()
            }
        }
    }

    private fun load() {
        // The coroutine runs on the IO dispatcher and is tied to viewModelScope, so it is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {

        }
    }
}
