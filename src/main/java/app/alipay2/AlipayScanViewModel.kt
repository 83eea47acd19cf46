package app.alipay2

import alipay.model.AlipayOpayOpenUrl
import alipay.model.PaymentState
import alipay.model.Region
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sellania.PaymentStateHolder
import app.ui.events.OpenUrlInvoked
import app.ui.events.Scanned
import app.ui.events.UrlRequested
import app.util3.AppHelpers
import app.wallet.state.UiState
import app.wallet.state.UiStateDefaults
import base.error.CheckoutResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The Alipay scan screen's view model, as its steps use it (scanEventCoroutine,
 * openAlipayEnterAmountCoroutine, startPaymentCoroutine, stateObserverCoroutine): one UiState flow,
 * restored from and saved to the SavedStateHandle under "uiState", and the three use cases it is
 * built with (decode a scanned code, open the enter-amount screen, start the payment).
 */
internal class AlipayScanViewModel(
    private val savedStateHandle: SavedStateHandle,
    /** Decodes a scanned code: [base.error.Success] with an AlipayOpayOpenUrl or AlipayOpayScanDecode, or [base.error.Failure]. */
    internal val scanQrCodeUseCase: suspend (String) -> CheckoutResult,
    /** Opens the enter-amount screen for a decoded open-url request in the region. */
    internal val openAlipayEnterAmountUseCase: suspend (AlipayOpayOpenUrl, Region) -> Unit,
    /** Starts the payment at the decoded start-payment URL in the region. */
    internal val startPaymentUseCase: suspend (String, Region) -> Unit,
) : ViewModel() {

    private val mutableUiState =
        MutableStateFlow(savedStateHandle.get<UiState>("uiState") ?: UiStateDefaults)
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /** The process-wide payment state the observer forwards into [scanState]. */
    internal val paymentStateHolder = PaymentStateHolder

    private val mutableScanState = MutableStateFlow<PaymentState>(PaymentStateHolder.stateFlow.value)
    val scanState: StateFlow<PaymentState> = mutableScanState.asStateFlow()

    init {
        viewModelScope.launch { stateObserverCoroutine() }
    }

    /** Emits [state] and saves it under "uiState", so it survives process recreation. */
    internal suspend fun updateUiState(state: UiState) {
        mutableUiState.emit(state)
        savedStateHandle["uiState"] = state
    }

    /** Each intent runs in viewModelScope, so its work ends when the view model is cleared. */
    fun handleIntent(intent: AppHelpers) {
        when (intent) {
            is Scanned -> viewModelScope.launch { scanEventCoroutine(intent.codeValue, intent.selectedRegion) }
            is OpenUrlInvoked -> viewModelScope.launch { openAlipayEnterAmountCoroutine(intent.openUrl, intent.selectedRegion) }
            is UrlRequested -> viewModelScope.launch { startPaymentCoroutine(intent.url, intent.selectedRegion) }
            else -> Unit
        }
    }

    fun processScanState(state: PaymentState) {
        viewModelScope.launch { mutableScanState.emit(state) }
    }
}
