/*
 * Holds the bank-picker screen state: the three constructor values are kept as SavedStateHandle
 * state flows under fixed keys, a buffered event channel is drained by a BankEventCollector, and
 * the bank list from the backdrop data is emitted once as a BanksUiState. Both coroutines run in
 * viewModelScope, so they stop when the view model is cleared. Kotlin runs property initializers
 * and init blocks in declaration order, so the second init block can read the state flows declared
 * above it.
 */
package app.flow.collect

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import alipay.ui.DependencyProvider
import app.state.BanksUiState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import parcel.MediaPlaylist

class SmpBanksViewModel(
    savedStateHandle: SavedStateHandle,
    smpBackdropData: MediaPlaylist?,
    phoneNumber: String?,
    selectedBank: String?
) : ViewModel() {

    /**
     * With the default buffer, senders suspend only once it is full; the events are read by the
     * first coroutine in the later init block.
     */
    private val events = Channel<Any>(Channel.BUFFERED)

    init {
        lazy(DependencyProvider(11))
    }

    /**
     * With replay 1, a new collector gets the latest state at once; DROP_OLDEST means emit never
     * suspends and replaces an older unread value.
     */
    private val _outputFlow = MutableSharedFlow<BanksUiState>(
        replay = 1,
        extraBufferCapacity = 1,
        BufferOverflow.DROP_OLDEST
    )

    /**
     * getStateFlow keeps any value already saved under this key, so the constructor argument only
     * seeds the flow when nothing was saved; the field shadows the parameter of the same name, and
     * the initializer reads that parameter.
     */
    private val smpBackdropData = savedStateHandle.getStateFlow(
        key = "kz.garroro.mobile.transfers.process.smp.backdrop.SMPBanksViewModel#SMPBackdropData",
        initialValue = smpBackdropData
    )

    private val phoneNumber = savedStateHandle.getStateFlow(
        key = "kz.garroro.mobile.transfers.process.smp.backdrop.SMPBanksViewModel#PhoneNumber",
        initialValue = phoneNumber
    )

    private val selectedBank = savedStateHandle.getStateFlow(
        key = "kz.garroro.mobile.transfers.process.smp.backdrop.SMPBanksViewModel#SelectedBank",
        initialValue = selectedBank
    )

    /**
     * Must stay below the state-flow properties, because an init block placed above them would see
     * them still uninitialized.
     */
    init {
        viewModelScope.launch {
            events.receiveAsFlow().collect(BankEventCollector())
        }
        // Publishes the bank list of the saved backdrop data once.
        viewModelScope.launch {
            // Null backdrop data gives a null bank list, which is passed into BanksUiState
            // unchanged.
            val banks = this@SmpBanksViewModel.smpBackdropData.value?.banks
            val bank = this@SmpBanksViewModel.selectedBank.value
            _outputFlow.emit(BanksUiState(banks, 3))
        }
    }
}
