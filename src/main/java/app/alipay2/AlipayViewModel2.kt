package app.alipay2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sellania.PaymentStateHolder
import app.ui.events.Destroyed
import app.ui.events.HowItWorksPressed
import app.ui.events.OnWindowFocusChanged
import app.ui.events.OpenUrlInvoked
import app.ui.events.Scanned as ScannedCode
import app.ui.events.Stopped
import app.ui.events.UrlRequested
import app.ui.receipt.ReceiptWidgetHolder
import app.ui.widget.WidgetBinder
import app.util3.AppHelpers
import app.wallet.state.UiState
import app.wallet.state.UiStateDefaults
import deeplink.DeepLinkHandler
import events.ResetScanEvent
import alipay.model.PaymentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import s.GetAlipayOPayResultUseCase

/**
 * Turns UI intents into coroutines and keeps one UiState flow, restored from and saved to
 * SavedStateHandle under the key "uiState".
 */
internal class AlipayViewModel2(
    private val savedStateHandle: SavedStateHandle,
    private val getAlipayOPayResult: GetAlipayOPayResultUseCase,
    internal val openAlipayEnterAmountUseCase: ReceiptWidgetHolder,
    private val startOpayPaymentUseCase: DeepLinkHandler,
    private val alipayEventGateway: PaymentStateHolder,
    @JvmField internal val startHowItWorksUseCase: WidgetBinder
) : ViewModel() {
    /**
     * Starts from the default state; init replaces it with any saved state before the observer
     * starts.
     */
    internal val mutableRegionState = MutableStateFlow<UiState>(UiStateDefaults)
    /**
     * Read-only view, so only this class can emit new states.
     */
    val uiStateFlow = mutableRegionState.asStateFlow()

    private val mutableScanState = MutableStateFlow<PaymentState>(alipayEventGateway.stateFlow.value)
    /** The last payment state of the gateway, forwarded by stateObserverCoroutine. */
    val scanState: StateFlow<PaymentState> = mutableScanState.asStateFlow()

    init {
        // Restore the last saved state, falling back to the default one
        val uiState = savedStateHandle.get<UiState>("uiState") ?: UiStateDefaults
        // Set synchronously so collectors never see the default before the restored state.
        mutableRegionState.value = uiState
        viewModelScope.launch {
            // Every payment state of the gateway is forwarded, in order, into scanState.
            stateObserverCoroutine()
        }
    }

    /**
     * The scan tab's reset ([ResetScanEvent]): back to the default state with the gateway
     * restarted, as on Destroyed, so a later scan starts fresh.
     */
    fun send(event: ResetScanEvent) {
        alipayEventGateway.restart()
        viewModelScope.launch {
            mutableRegionState.emit(UiStateDefaults)
        }
    }

    /**
     * Each branch launches in viewModelScope, so all work is cancelled when the ViewModel is
     * cleared.
     */
    fun handleIntent(intent: AppHelpers) {
        when (intent) {
            is OpenUrlInvoked -> {
                viewModelScope.launch {
                    openAlipayEnterAmountCoroutine(intent.openUrl, intent.selectedRegion)
                }
            }
            is HowItWorksPressed -> {
                viewModelScope.launch(block = SendMessageLambda(this, intent.moduleName, null) as suspend CoroutineScope.() -> Unit)
            }
            is ScannedCode -> {
                viewModelScope.launch {
                    scanEventCoroutine(intent.codeValue, intent.selectedRegion)
                }
            }
            is UrlRequested -> {
                // Restarts the gateway before starting the payment.
                alipayEventGateway.restart()
                viewModelScope.launch {
                    startPaymentCoroutine(intent.url, intent.selectedRegion)
                }
            }
            is Destroyed -> {
                // Resets to the default state in memory only; the saved "uiState" entry is left as
                // it was.
                alipayEventGateway.restart()
                viewModelScope.launch {
                    mutableRegionState.emit(UiStateDefaults)
                }
            }
            is Stopped -> {
                alipayEventGateway.restart()
                viewModelScope.launch {
                    resetStateOnStartCoroutine()
                }
            }
            is OnWindowFocusChanged -> {
                // On focus gain the state goes back to the defaults; on focus loss it shows loading.
                if (intent.hasFocus) {
                    viewModelScope.launch {
                        resetStateOnResumeCoroutine()
                    }
                } else {
                    viewModelScope.launch {
                        setLoadingStateCoroutine()
                    }
                }
            }
        }
    }

    /**
     * Emits before saving, so observers update even if the save is slow; both use the same
     * instance.
     */
    private suspend fun saveUiState(state: UiState) {
        // Emit the new state to the StateFlow
        mutableRegionState.emit(state)

        // Save the new state to SavedStateHandle
        savedStateHandle["uiState"] = state
    }

    /**
     * The scan screen's reset steps (resetStateOnResume/OnStop) set [state] through this: emitted
     * and saved under "uiState" for restoration, as [saveUiState] does.
     */
    internal suspend fun updateUiState(state: UiState) = saveUiState(state)

    /** The UI state as the scan steps (scanEvent/openAlipayEnterAmount/startPayment) read it. */
    val uiState: StateFlow<UiState> get() = uiStateFlow

    /** The payment-state gateway as stateObserverCoroutine names it. */
    internal val paymentStateHolder get() = alipayEventGateway

    /** The scan-decode use case as scanEventCoroutine names it. */
    internal val scanQrCodeUseCase get() = getAlipayOPayResult

    /** The start-payment use case as startPaymentCoroutine names it. */
    internal val startPaymentUseCase get() = startOpayPaymentUseCase

    fun processScanState(state: PaymentState) {
        viewModelScope.launch { mutableScanState.emit(state) }
    }
}
