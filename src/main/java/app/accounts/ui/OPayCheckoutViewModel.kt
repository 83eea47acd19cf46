package app.accounts.ui

import account.action.AccountActionUiModel
import account.mapping.countBadge
import account.mapping.mapToggle
import account.mapping.toAccount
import analytics9.NamedWithParameters
import app.analytics.event2.AnalyticsEvent
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model3.AccountUiModel
import app.account.model3.AccountsHeaderUiModel
import app.api.results.SuccessResult as FlowSuccessResult
import app.checkout2.CheckoutAction
import app.checkout2.CloseAction
import app.checkout2.CompleteAction
import app.checkout2.ConfirmRequestData
import app.checkout2.LaunchUrlAction
import app.checkout2.OtpCheckAction
import app.checkout2.ThankYouPageAction
import app.core2.FaceCheckController
import app.event3.AccountActionClicked
import app.event3.AccountActionsClicked
import app.event3.AccountChanged
import app.event3.AlertButtonClicked
import app.event3.ChatMuteContinuation
import app.event3.MessageEdited
import app.event3.NavigationUrlClicked
import app.event3.OnCancel
import app.event3.ResendSmsClicked
import app.event3.SmsCodeEntered
import app.event3.TermChanged
import app.event3.ToggleCheckedChanged
import app.model17.AccountInfoUiModel
import app.offers.TermUiModel
import app.model13.ListBlock
import app.model13.PaymentData
import app.parcel15.PaymentDataUiModel
import app.parcel15.ToggleUiModel
import app.payment.PaymentRepository
import app.result.ErrorResult
import app.result.ErrorState
import app.result.IdleState
import app.result.LoadingState
import app.result.ParcelableModel
import app.result.ScreenState
import app.result.SuccessResult
import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import effects.CloseSmsDialog
import effects.UiEffect
import intents.AccountActionResult
import intents.AlertClosed
import intents.AlertResult
import intents.LocalAlertResult
import intents.MiniAppFinished
import intents.OnButtonClick
import intents.OnInputChanged
import intents.ProceedAction
import intents.SmsReceived
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oPay.usecases.EventLogger
import ui.action.Cancel
import ui.action.Complete
import ui.action.Finish
import ui.action.HandleAlertAction
import ui.action.SetFragmentResult
import ui.action.ShowAccountActionsBackdrop
import ui.action.ShowAlert
import ui.action.ShowSmsDialog
import ui.action.ShowSmsError
import ui.action.SuccessEffect

/**
 * The OPay checkout backdrop's model. It loads the payment from the launch url, shows the
 * accounts, toggles and summary (one SuccessResult state), confirms the payment with the picked
 * account and the checked toggles, and runs the SMS check and the account actions the server asks
 * for. What the screen must do is sent as one-shot effects.
 */
class OPayCheckoutViewModel(
    val savedStateHandle: SavedStateHandle,
    private val paymentRepository: PaymentRepository,
    private val eventLogger: EventLogger,
    @JvmField val resourceManager: Context,
) : ViewModel() {

    /** Replays the last state (a SuccessResult or ErrorResult) to a new collector. */
    internal val uiStateEmitter = MutableSharedFlow<ParcelableModel>(replay = 1)
    val uiState: SharedFlow<ParcelableModel> = uiStateEmitter

    internal val effectsEmitter = MutableSharedFlow<UiEffect>()
    val effects: SharedFlow<UiEffect> = effectsEmitter

    private val mutableButtonEnabled = MutableStateFlow(false)
    val buttonEnabled: StateFlow<Boolean> = mutableButtonEnabled

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading

    private val mutableScreenState = MutableStateFlow<ScreenState>(IdleState)
    val screenState: StateFlow<ScreenState> = mutableScreenState

    /** Reads the payment's constants and expressions (MVEL) for the summary and the toggles. */
    private val evaluator = FaceCheckController(provider = this)

    val uiMapper = UiMapper()
    val balanceMapper get() = uiMapper

    var paymentData: PaymentData? = null
        private set
    private var customerComment: String? = null

    /** The account whose info the next readValue evaluates against (set by the accounts list). */
    var productConfig: AccountInfoUiModel? = null

    /** The toggle whose expressions the next readValue evaluates against (set by the toggles list). */
    var selectedToggle: ToggleUiModel? = null

    /** The credit terms of the selected account's offer, as the server last gave them. */
    var terms: List<TermUiModel> = emptyList()
        private set

    var selectedTerm: TermUiModel? = null
        private set

    val selectedAccount: AccountUiModel?
        get() = getSelectedAccount()

    init {
        savedStateHandle.get<String>(KEY_URL)?.let { url -> viewModelScope.launch { loadPayment(url) } }
    }

    @JvmName("currentPaymentData")
    fun getPaymentData(): PaymentData? = paymentData

    private suspend fun loadPayment(url: String) {
        setScreenState(LoadingState)
        when (val result = withContext(Dispatchers.IO) { paymentRepository.fetchStatus(url) }) {
            is Success -> {
                val data = result.data as PaymentData
                paymentData = data
                evaluator.mergeDefaultMaps()
                buildState(data)
                setScreenState(IdleState)
                setButtonEnabled(getSelectedAccount() != null)
            }
            is Failure -> {
                setScreenState(ErrorState)
                uiStateEmitter.emit(ErrorResult(result.error))
                sendErrorAnalytics(result.error)
                showAlert(result.error)
            }
        }
    }

    /** The whole success state is rebuilt from the payment, the accounts and the toggles. */
    private suspend fun buildState(data: PaymentData) {
        val accounts = getAccounts()
        saveUiState(
            SuccessResult(
                app.account.model3.AccountsData(
                    accounts,
                    data.showMessage,
                    uiMapper.countBadge(accounts.size, data.canHideBalance, isBalanceHidden("BalanceHidden"))
                ),
                getToggles(),
                uiMapper.toSummary(data, ::evalTotalAmountValue),
                data.consentData.isAccountInToggles()
            )
        )
    }

    suspend fun saveUiState(state: SuccessResult) {
        uiStateEmitter.emit(state)
    }

    fun getAccounts(): List<AccountUiModel> =
        paymentData?.accounts.orEmpty().map { toAccount(it, false) }

    /** The account picked by the user, else the default one, else the first. */
    @JvmName("currentSelectedAccount")
    fun getSelectedAccount(): AccountUiModel? =
        savedStateHandle.get<AccountUiModel>(KEY_SELECTED_ACCOUNT)
            ?: getAccounts().let { accounts -> accounts.firstOrNull { it.isDefault } ?: accounts.firstOrNull() }

    /** The toggles as the user left them, else as the payment sent them. */
    fun getToggles(): List<ToggleUiModel> =
        savedStateHandle.get<ArrayList<ToggleUiModel>>(KEY_TOGGLES)
            ?: paymentData?.toggles.orEmpty().map { mapToggle(it) }

    /** The consent block is shown when the payment sends one. */
    fun ListBlock?.isAccountInToggles(): Boolean = this != null

    fun isAccountInToggles(consentData: ListBlock?): Boolean = consentData.isAccountInToggles()

    /** The balance-hidden flag the user set on the accounts list, kept in the app's preferences. */
    fun isBalanceHidden(key: String): Boolean = preferences().getBoolean(key, false)

    /** The payment's analytics data, sent with every checkout event. */
    fun buildAnalyticsParams(): Map<String, String> = paymentData?.analyticsData.orEmpty()

    /** Flips the balance-hidden flag, reports the click and redraws the accounts. */
    fun changeHideBalance() {
        val isHidden = isBalanceHidden("BalanceHidden")
        preferences().edit().putBoolean("BalanceHidden", !isHidden).apply()
        logEventUseCase(AnalyticsEvent(if (isHidden) 25 else 24, buildAnalyticsParams()))
        viewModelScope.launch { paymentData?.let { buildState(it) } }
    }

    /** Remembers that the onboarding hint with this id was shown, so it is not shown again. */
    fun setOnboardingShown(id: String, isShown: Boolean) {
        preferences().edit().putBoolean(id, isShown).apply()
    }

    private fun preferences() =
        resourceManager.getSharedPreferences(resourceManager.packageName + "_preferences", Context.MODE_PRIVATE)

    /** Tells the server at url (the payment's cancel url) that the user left; the answer is not read. */
    suspend fun loadDetails(url: String) {
        paymentRepository.confirmPayment(url)
    }

    /** The offer's terms come from the url its getUpdatedTermsUrlExp expression gives. */
    private suspend fun loadTerms(account: AccountUiModel) {
        val url = account.offer?.getUpdatedTermsUrlExp?.let { readValue(it) as? String } ?: return
        val result = withContext(Dispatchers.IO) { paymentRepository.fetchMethods(url) }
        if (result is Success) {
            @Suppress("UNCHECKED_CAST")
            terms = result.data as List<TermUiModel>
            selectedTerm = terms.firstOrNull()
            paymentData?.let { buildState(it) }
        }
    }

    fun onEvent(intent: ChatMuteContinuation) = handleIntent(intent)

    fun readValue(name: String?): Any? = evaluator.evaluate(name)

    fun evalTotalAmountValue(expression: String?): String? = readValue(expression) as? String

    fun setScreenState(state: ScreenState) {
        mutableScreenState.value = state
    }

    fun setButtonEnabled(isEnabled: Boolean) {
        mutableButtonEnabled.value = isEnabled
    }

    fun setLoading(isLoading: Boolean) {
        mutableLoading.value = isLoading
    }

    suspend fun sendEffect(effect: UiEffect) {
        effectsEmitter.emit(effect)
    }

    suspend fun showAlert(error: BaseError) {
        sendEffect(ShowAlert(error))
    }

    fun logEventUseCase(event: NamedWithParameters) {
        eventLogger.logEvent(event)
    }

    /**
     * A failed request is reported as checkout_payment_error_view (an event type past the named
     * ones) with the error's title as alert_text and the payment's analytics data.
     */
    fun sendErrorAnalytics(error: BaseError) {
        eventLogger.logEvent(
            AnalyticsEvent(error.title, paymentData?.analyticsData.orEmpty() + error.analyticData, -1)
        )
    }

    suspend fun confirmPaymentUseCase(key: String, request: ConfirmRequestData): CheckoutResult =
        paymentRepository.createPayment(key, request)

    /** The code goes to the validate url the OTP check named. */
    suspend fun validateSmsCodeUseCase(key: String, code: String): CheckoutResult =
        paymentRepository.requestPayment(key, code)

    /** The repository's request that answers an SmsResponse (named cancelPayment there). */
    suspend fun resendSmsCodeUseCase(key: String): CheckoutResult =
        paymentRepository.cancelPayment(key)

    /** Gives an AccountActionResult (type, key). */
    suspend fun performAccountActionUseCase(url: String): CheckoutResult =
        paymentRepository.fetchDetails(url)

    /** What the server's confirm answer asks for. */
    suspend fun handleEffect(action: Any?) {
        when (action) {
            is CloseAction -> sendEffect(Finish(FlowSuccessResult(action.status, action.ext)))
            is CompleteAction -> {
                sendEffect(CloseSmsDialog)
                sendEffect(Complete(FlowSuccessResult(action.status, action.ext)))
            }
            is LaunchUrlAction -> sendEffect(HandleAlertAction(null, action.ext.url))
            is OtpCheckAction -> {
                savedStateHandle[KEY_VALIDATE_SMS_URL] = action.ext.validateUrl
                savedStateHandle[KEY_RESEND_SMS_URL] = action.ext.resendUrl
                setScreenState(IdleState)
                sendEffect(ShowSmsDialog(action.ext.smsType, action.ext.smsLengthType))
            }
            is ThankYouPageAction -> {
                sendEffect(CloseSmsDialog)
                // The thank-you page's ui model has no mapper from TypExt in the tree yet.
                sendEffect(Finish(FlowSuccessResult(null, null)))
            }
        }
    }

    fun handleIntent(intent: ChatMuteContinuation) {
        viewModelScope.launch {
            when (intent) {
                is OnCancel -> sendEffect(Cancel(intent.type))
                is OnInputChanged -> customerComment = intent.text
                is MessageEdited -> customerComment = intent.message
                OnButtonClick -> checkout()
                is AccountChanged -> {
                    savedStateHandle[KEY_SELECTED_ACCOUNT] = intent.account
                    setButtonEnabled(true)
                    terms = emptyList()
                    selectedTerm = null
                    paymentData?.let { buildState(it) }
                    loadTerms(intent.account)
                }
                is TermChanged -> {
                    selectedTerm = intent.term
                    paymentData?.let { buildState(it) }
                }
                is ToggleCheckedChanged -> {
                    savedStateHandle[KEY_TOGGLES] = ArrayList(getToggles().map {
                        if (it.id == intent.toggle.id) it.copy(isChecked = intent.isChecked) else it
                    })
                    paymentData?.let { buildState(it) }
                }
                is AccountActionsClicked -> sendEffect(ShowAccountActionsBackdrop(intent.actions))
                is AccountActionClicked -> intent.action.url?.let { startAccountAction(it) }
                is AccountActionResult ->
                    intent.result.getParcelable<AccountActionUiModel>(KEY_ACCOUNT_ACTION)?.url
                        ?.let { startAccountAction(it) }
                is SmsReceived -> savedStateHandle.get<String>(KEY_VALIDATE_SMS_URL)?.let { validateSms(it, intent.code) }
                is SmsCodeEntered -> (intent.url ?: savedStateHandle.get<String>(KEY_VALIDATE_SMS_URL))?.let { validateSms(it, intent.code) }
                is ResendSmsClicked -> (intent.url ?: savedStateHandle.get<String>(KEY_RESEND_SMS_URL))?.let { resendSms(it) }
                is AlertButtonClicked -> sendEffect(HandleAlertAction(null, intent.url))
                is NavigationUrlClicked -> sendEffect(HandleAlertAction(null, intent.url))
                is AlertResult, is LocalAlertResult -> Unit
                AlertClosed -> setScreenState(IdleState)
                is MiniAppFinished -> paymentData?.let { buildState(it) }
                ProceedAction -> setScreenState(IdleState)
            }
        }
    }

    private suspend fun checkout() {
        val url = savedStateHandle.get<String>(KEY_URL) ?: return
        setScreenState(LoadingState)
        setButtonEnabled(false)
        val account = getSelectedAccount()
        val request = ConfirmRequestData(
            accountType = account?.info?.accountType,
            checkedTogglesIds = ArrayList(getToggles().filter { it.isChecked }.map { it.id }),
            customerComment = customerComment,
            location = null,
            accountId = account?.info?.id
        )
        when (val result = withContext(Dispatchers.IO) { sendRequestCoroutine(url, request) }) {
            is Success -> handleEffect(result.data)
            is Failure -> {
                setButtonEnabled(true)
                setScreenState(ErrorState)
                sendErrorAnalytics(result.error)
                showAlert(result.error)
            }
        }
    }

    private suspend fun validateSms(url: String, code: String) {
        when (val result = withContext(Dispatchers.IO) { fetchByKeyCoroutine(url, code) }) {
            is Success -> {
                sendEffect(SuccessEffect)
                handleEffect(result.data)
            }
            is Failure -> sendEffect(ShowSmsError(result.error))
        }
    }

    private suspend fun resendSms(url: String) {
        val result = withContext(Dispatchers.IO) { loadBalanceCoroutine(url) }
        if (result is Failure) sendEffect(ShowSmsError(result.error))
    }

    private suspend fun startAccountAction(url: String) {
        setLoading(true)
        withContext(Dispatchers.IO) { refreshCoroutine(url) }
    }

    /** Builds the accounts header and the payment summary. */
    class UiMapper {
        fun countBadge(count: Int, canHide: Boolean, savedHidden: Boolean): AccountsHeaderUiModel? =
            count.countBadge(isBalanceVisible = !(canHide && savedHidden), addPrefix = false)

        fun toSummary(data: PaymentData, evalTotalAmountValue: (String?) -> String?): PaymentDataUiModel =
            account.mapping.toSummary(data, evalTotalAmountValue)
    }

    companion object {
        const val KEY_URL = "url"
        private const val KEY_SELECTED_ACCOUNT = "kz.garroro.mobile.opay#saved_state_selected_account"
        private const val KEY_TOGGLES = "kz.garroro.mobile.opay#saved_state_toggles"
        private const val KEY_VALIDATE_SMS_URL = "kz.garroro.mobile.opay#saved_state_validate_sms_url"
        private const val KEY_RESEND_SMS_URL = "kz.garroro.mobile.opay#saved_state_resend_sms_url"
        const val KEY_ACCOUNT_ACTION = "kz.garroro.mobile.opay#bundle_key_account_action"
    }
}
