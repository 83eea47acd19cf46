/*
 * Holds a payment screen's UI state, exchange-rate state and scan state as state flows, and keeps
 * copies of the first two in the SavedStateHandle so they come back when the view model is
 * rebuilt. Screen intents go through handleIntent, which launches region-selection or
 * region-setting steps on viewModelScope and passes each step this view model. Those steps report
 * back through updateUiState and updateExchangeRateState. Scan states come in through
 * processScanState and go out on scanState.
 */
package app.alipay2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sellania.PaymentDependencies
import app.coroutine.flow.AlipayOpayRepository
import app.payment2.QuoteRequestUseCase
import app.ui.events.RegionSelected
import app.ui.events.Started
import app.ui.events.TabSelected
import app.util3.AppHelpers
import app.wallet.state.AlipayExchangeRateState
import app.wallet.state.ExchangeRateSuccess
import app.wallet.state.ScanIdle
import app.wallet.state.ScanState
import app.wallet.state.AccountViewModel
import app.wallet.state.WalletStateInitial
import alipay.model.Region
import intent.AlipayRegionIntent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class PaymentViewModel(
    private val savedStateHandle: SavedStateHandle,
    internal val getRegionExchangeRateUseCase: QuoteRequestUseCase,
    internal val alipayMpmGateway: PaymentDependencies,
    private val alipayOpayGateway: AlipayOpayRepository,
    val regions: List<Region>?,
    defaultRegion: Region
) : ViewModel() {

    /**
     * WalletStateInitial holds only until init replaces it with any saved value.
     */
    private val _uiState = MutableStateFlow<AccountViewModel>(WalletStateInitial)
    val uiState = _uiState.asStateFlow()

    private val _exchangeRateState = MutableStateFlow(AlipayExchangeRateState(defaultRegion))
    val exchangeRateState = _exchangeRateState.asStateFlow()

    private val _intents = MutableSharedFlow<AlipayRegionIntent>(replay = 1)
    val intents: SharedFlow<AlipayRegionIntent> = _intents.asSharedFlow()

    internal val mutableScanState = MutableStateFlow<ScanState>(ScanIdle)
    val scanState = mutableScanState.asStateFlow()

    /**
     * Emits first, so collectors see the new state before the copy under the "uiState" key
     * changes; onCreate reads that same key back.
     */
    internal suspend fun updateUiState(walletState: AccountViewModel) {
        _uiState.emit(walletState)
        savedStateHandle["uiState"] = walletState
    }

    // Restores the states kept in the SavedStateHandle, falling back to the defaults
    private fun onCreate(defaultRegion: Region) {
        val savedUi: AccountViewModel = savedStateHandle["uiState"] ?: WalletStateInitial
        _uiState.value = savedUi

        // The key must match the one written by updateExchangeRateState, or restored screens fall
        // back to the default region.
        val savedExchangeRate: AlipayExchangeRateState = savedStateHandle["exchangeRateState"]
            ?: AlipayExchangeRateState(defaultRegion)
        _exchangeRateState.value = savedExchangeRate
    }

    internal suspend fun updateExchangeRateState(exchangeRate: AlipayExchangeRateState) {
        _exchangeRateState.emit(exchangeRate)
        savedStateHandle["exchangeRateState"] = exchangeRate
    }

    fun handleIntent(intent: AlipayRegionIntent) {
        AppHelpers.logDebug(TAG, "Handling intent = ${intent::class.java.canonicalName}")
        when (intent) {
            is Started -> {
                // Started reruns region selection for the current region, which is either the
                // restored one or the default.
                val exchangeRegion = _exchangeRateState.value.selectedRegion
                viewModelScope.launch { RegionSelectionFlow(this@PaymentViewModel, exchangeRegion)() }
            }

            is TabSelected -> {
                viewModelScope.launch { SetRegionStep(this@PaymentViewModel, intent.tabIndex)() }
            }

            is RegionSelected -> {
                val exchangeRegion = _exchangeRateState.value.selectedRegion
                val status = _exchangeRateState.value.status

                // Skips the reload only when the same region is already selected with a successful
                // rate. Picking that region again after a failed or unfinished load retries it.
                if (exchangeRegion != intent.region || status !is ExchangeRateSuccess) {
                    viewModelScope.launch { RegionSelectionFlow(this@PaymentViewModel, intent.region)() }
                }
            }
        }
    }

    /**
     * Runs after the flow fields above are set, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        onCreate(defaultRegion)
    }

    /** An intent sent by a tab screen (ChatViewModel's region selection); handled as [handleIntent]. */
    fun send(intent: AlipayRegionIntent) = handleIntent(intent)

    /** The gateway this view model was built with, over which the tab screens build their services. */
    val opayGateway: AlipayOpayRepository
        get() = alipayOpayGateway

    fun processScanState(state: ScanState) {
        // Emitting inside a coroutine lets non-suspending callers pass states. A state equal to
        // the current one does not notify collectors again, because StateFlow skips equal values.
        viewModelScope.launch { mutableScanState.emit(state) }
    }


    companion object {
        private const val TAG = "Alipay"
    }
}
