/*
 * Drives a transfer screen: it holds the launch data (accounts, account lists, vectors, rates),
 * validation and conversion data, and exposes state flows for source, target, amount, confirmation
 * and errors, plus a one-shot effect flow. `handleEvent` and `onIntent` route UI input to
 * coroutines launched in `viewModelScope`, most of them helper objects that receive this view
 * model and update its fields and flows. `SaveStateEvent` copies the current state into
 * `SavedStateHandle` under fixed keys and `RestoreStateEvent` reads it back. `getAnalytics` and
 * `getValidationData` prefer the saved-state entry over the in-memory field.
 */
package app.account.ui

import app.account.model.Account2
import app.account.model.AccountType
import app.account.model.Alert
import app.parcel12.AlertParcel
import actions.CloseAction
import app.parcel12.ParcelableEntity as ConfirmEffect
import app.parcel12.IdleAction as ConfirmEffectNone
import app.parcel12.ParcelableRecord as Effect
import actions.ReloadAction
import app.parcel12.SMSEntered as SmsEnteredAction
import alerts.ArrestAlertEvent
import app.payment.util.AmountUiModel
import app.analytics.AnalyticsEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.currency2.Currency
import account.ui.AnalyticsTracker
import base.error.BaseError
import base.error.BaseErrorAction
import base.error.BaseErrorExt
import base.error.BaseErrorType
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import app.flow.action.ActionBase as Event
import payments.transfer.events.AccountListInvoked
import payments.transfer.events.AccountSelected
import payments.transfer.events.AmountEntered
import payments.transfer.events.AmountUpdated
import intents.CancelIntent
import intents.RefreshAccounts
import payments.transfer.events.RestoreStateEvent
import payments.transfer.events.SaveStateEvent
import payments.transfer.events.TransferLaunch
import app.json.JSObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ui.levels.ProfileDetails
import app.model12.AmountCurrency
import app.model12.LaunchTransferData
import app.core2.ViewFinder as Intent
import international.transfers.common.ResourceManager as ContextWrapper2
import app.transfers.redesign.EntryType
import state.AmountState
import app.transfer.state.SmsButtonState
import state.SourceState
import state.TargetState
import app.transfer.state.TransferDetails
import app.transfer.state.AccountPickEvent
import app.transfer.state.SourceUiEvent
import app.transfer.state.TargetUiEvent
import app.transfer4.TransferAnalyticsData
import callback.noop.AccountActions
import callback.noop.AccountSourceValidator
import callback.noop.AccountsActions
import callback.noop.ExchangeActions
import callback.noop.BraleRiaActions
import callback.noop.BraleRiaLoggedActions
import callback.noop.SmsActions
import callback.noop.UnitCallbacks
import callback.noop.ValidationActions
import app.transfer.validation.BottomSheetData
import app.transfer.validation.ConversionDetails
import app.transfer.validation.Validation
import java.math.BigDecimal

/**
 * Most state is mutable and starts null. While `launchTransferData` is null, the account setters
 * and `convertAmount` do nothing, account list requests are ignored, and `buildAmountModel` falls
 * back to defaults.
 */
class FennoDexViewModel(
    val savedStateHandle: SavedStateHandle,
    val resourceManager: ContextWrapper2,
    private val transferValidationUseCase: BraleRiaLoggedActions,
    val makeTransferUseCase: BraleRiaActions,
    val smsUseCase: SmsActions,
    val getAccountsUseCase: AccountActions,
    private val amountLocalValidationUseCase: UnitCallbacks,
    val accountValidationUseCase: AccountSourceValidator,
    private val validationAsyncErrorUseCase: ValidationActions,
    val selectAccountUseCase: AccountsActions,
    private val getExchangeUseCase: ExchangeActions
) : ViewModel() {

    /**
     * Used by `getAnalytics` only when the saved-state handle holds no value under the analytics
     * key. `SaveStateEvent` does not write this field.
     */
    var analytics: TransferAnalyticsData? = null

    /**
     * Holds the selected accounts, the source and target account lists, the vectors, the exchange
     * rates, the currency and the editability flags. It is replaced through `copy` rather than
     * mutated, and it is saved and restored under its own key.
     */
    var launchTransferData: LaunchTransferData? = null

    /**
     * `SaveStateEvent` stores this value, or a freshly built model when it is null, so the saved
     * amount-model key is never left null by a save.
     */
    var amountModelState: AmountUiModel? = null

    /**
     * Read through `getValidationData`, so a saved-state value shadows this field.
     * `RestoreStateEvent` overwrites both with the saved value, even when that value is null.
     */
    var validationData: Validation? = null

    /**
     * `RestoreStateEvent` replaces this with the saved value unconditionally, so a missing key
     * resets it to null.
     */
    var conversionData: ConversionDetails? = null

    /**
     * The three UI state flows start from singleton initial objects and are public and mutable.
     * `SaveStateEvent` stores their current values.
     */
    val uiSourceState = MutableStateFlow<SourceUiEvent>(SourceState)
    val uiTargetState = MutableStateFlow<TargetUiEvent>(TargetState)
    val uiAmountState = MutableStateFlow<AccountPickEvent>(AmountState)
    val uiAmountStateFlow = uiAmountState.asStateFlow()

    /**
     * Starts with both parts null. `SaveStateEvent` stores its value under the UI state key.
     */
    val uiStateData = MutableStateFlow(TransferDetails(null, null))
    val uiStateFlow = uiStateData.asStateFlow()

    // A state flow restored from the saved state takes precedence over a fresh one
    private val uiConfirmStateData: MutableStateFlow<SmsButtonState> =
        savedStateHandle.get("kz.garroro.mobile.UI_CONFIRM_STATE") ?: MutableStateFlow(SmsButtonState)
    /**
     * `SaveStateEvent` does not write this flow back, so only a value already in the handle when
     * the view model is built is picked up.
     */
    val uiConfirmStateFlow = uiConfirmStateData.asStateFlow()

    val uiConfirmEffectState = MutableStateFlow<ConfirmEffect>(ConfirmEffectNone)
    /**
     * `asSharedFlow` on a state flow still replays the latest value, so a new collector first
     * receives the current effect, initially `ConfirmEffectNone`.
     */
    val uiConfirmEffectFlow = uiConfirmEffectState.asSharedFlow()

    /**
     * Has no replay and no buffer. `emit` suspends until every current collector has taken the
     * value, and values emitted with no collector are lost.
     */
    val uiEffectChannel = MutableSharedFlow<Effect>()
    val uiEffectFlow = uiEffectChannel.asSharedFlow()

    private val uiErrorState = MutableStateFlow<BaseError?>(null)
    val uiErrorFlow = uiErrorState.asStateFlow()

    /**
     * Any other event type falls through the `when` and is ignored. Reload and SMS submission run
     * on `Dispatchers.IO`, while close runs on the scope's default main dispatcher.
     */
    fun handleEvent(event: Event) {
        when (event) {
            is ReloadAction -> viewModelScope.launch(Dispatchers.IO) { FetchChargingCoroutine(this@FennoDexViewModel).fetchCharging() }
            is SmsEnteredAction -> {
                // Both values come from `getValidationData`, so saved state wins. If either is
                // missing, the entered SMS is dropped without any effect or error.
                val transferId = getValidationData()?.transferId
                val confirmEndpoint = getValidationData()?.transactionAction?.endpoint
                if (transferId != null && confirmEndpoint != null) {
                    viewModelScope.launch(Dispatchers.IO) { SubmitTransferAction(this@FennoDexViewModel, transferId, event, confirmEndpoint)() }
                }
            }
            is CloseAction -> viewModelScope.launch { DismissEventEmitter(this@FennoDexViewModel).emit() }
        }
    }

    fun finishWithResult(entryType: EntryType) {
        // `emitTransferResult` supplies the suspend block itself. `CancelIntent` reaches this with
        // `EntryType.CANCELED`.
        viewModelScope.launch(block = emitTransferResult(entryType))
    }

    fun getSourceAccount(): Account2? {
        return launchTransferData?.sourceAccount
    }

    fun getTargetAccount(): Account2? {
        return launchTransferData?.targetAccount
    }

    fun getAnalytics(): TransferAnalyticsData? {
        // The saved entry is used whenever it is non-null. The field is only a fallback.
        return savedStateHandle.get("kz.garroro.mobile.TRANSFERS_ANALYTIC") ?: analytics
    }

    fun getValidationData(): Validation? {
        return savedStateHandle.get("kz.garroro.mobile.VALIDATION_DATA") ?: validationData
    }

    fun setSourceAccount(account: Account2?) {
        // `copy` on a null `launchTransferData` is skipped, so the new account is silently lost
        // before launch data exists.
        launchTransferData = launchTransferData?.copy(sourceAccount = account)
    }

    fun setTargetAccount(account: Account2?) {
        launchTransferData = launchTransferData?.copy(targetAccount = account)
    }

    // Recalculates the amounts for the currencies of the selected source and target accounts
    fun convertAmount(from: AmountCurrency) {
        // The exchange use case runs synchronously on the caller's thread. Only applying the
        // result is launched. Either currency may be null when the matching account is not yet
        // set.
        launchTransferData?.let { data ->
            val result = getExchangeUseCase(
                data.exchangeRates,
                getSourceAccount()?.currency,
                getTargetAccount()?.currency,
                from,
                resourceManager
            )
            viewModelScope.launch { UpdateTransferAmountAction(this@FennoDexViewModel, result)() }
        }
    }

    fun showSmsConfirmation(error: BaseError) {
        val title = error.title
        // Title "Limit" with description "Exceeded" gives "Limit Exceeded". A null title gives
        // just the description. A title with a null description keeps a trailing space ("Limit ").
        // Both null gives "".
        val msg = (if (title != null) "$title " else "") + (error.description ?: "")
        smsUseCase.logger.trackEvent(
            event = AnalyticsEvent(
                account = getAnalytics(),
                errorCode = error.code,
                errorText = msg,
                checkoutStep = "transfers_checkout_sms_confirmation"
            )
        )
        // Analytics are tracked before either branch. The code "BOTTOM_SHEET" routes to the popup
        // emitter, and every other code, including null, routes to the regular error emitter.
        if (error.code == "BOTTOM_SHEET") {
            viewModelScope.launch { ErrorPopupEmitter(error, this@FennoDexViewModel).emit() }
        } else {
            viewModelScope.launch { ErrorEventEmitter(error, this@FennoDexViewModel).emit() }
        }
    }

    fun buildAmountModel(): AmountUiModel {
        // Without a stored model, the source amount is zero in the launch currency, or in
        // `Currency.DEFAULT` when there is no launch data. The target amount may stay null.
        val sourceData = amountModelState?.sourceAmountCurrency ?: AmountCurrency(
            amount = BigDecimal.ZERO,
            currency = launchTransferData?.currency ?: Currency.DEFAULT
        )
        val targetData =  amountModelState?.targetAmountCurrency

        return AmountUiModel(
            isAmountFieldEditable = launchTransferData?.isAmountFieldEditable ?: false,
            validateLabel = launchTransferData?.validateAction?.label,
            sourceAmountCurrency = sourceData,
            targetAmountCurrency = targetData,
            null,
            null
        )
    }

    fun onIntent(intent: Intent) {
        when (intent) {
            is TransferLaunch -> {
                viewModelScope.launch { RestoreAnalyticsAction(this@FennoDexViewModel, intent)() }
            }
            is AccountListInvoked -> {
                // True when the request is for the source list, and false for any other account
                // type, which is handled as the target side.
                val isSourceTarget = intent.accountType == AccountType.SOURCE
                val target = getTargetAccount()
                val source = getSourceAccount()
                val mapper = getAccountsUseCase.accountGetWay

                // Only an account whose `isChangeable` is explicitly false blocks the list. A null
                // account compares unequal to false and does not block.
                if (!isSourceTarget && target?.isChangeable == false) return
                if (isSourceTarget && source?.isChangeable == false) return
                launchTransferData?.let { data ->
                    val targets = data.targetAccounts

                    // Target requests use the target list and the source account, and source
                    // requests use the source list, the current target and the vectors. If the
                    // mapper returns null, `result` is null and nothing is emitted.
                    val result: CheckoutResult? = when {
                        !isSourceTarget && !targets.isNullOrEmpty() -> {
                            mapper.selectAll(targets, source)?.let { Success(it) }
                        }
                        isSourceTarget && !data.sourceAccounts.isNullOrEmpty() -> {
                            mapper.updateSelection(
                                target, data.sourceAccounts, data.vectors
                            )?.let { Success(it) }
                        }
                        else -> {
                            // No account list to offer: report why this source/target pair is not allowed
                            val vector = data.vectors.find {
                                // Matches on the account types only. With no matching vector, or a
                                // vector without details, `result` stays null and the request ends
                                // quietly.
                                it.source == source?.type && it.target == target?.type
                            }
                            val details = vector?.details

                            details?.let {
                                // The analytics map carries one "details" entry: the vector's
                                // actions list serialized into a JSON string.
                                val analyticsData = mutableMapOf<String, String>(
                                    "details" to JSObject(null as String?).apply {
                                        putList("actions", it.actions)
                                    }.toString()
                                )

                                // The code is "ALTERNATIVE_ACTIONS" only when the vector offers at
                                // least one action. Otherwise it stays null, with title and
                                // description copied from the vector.
                                val error = BaseError(
                                    type = BaseErrorType.VALIDATION,
                                    code = if (!it.actions.isNullOrEmpty()) {
                                        "ALTERNATIVE_ACTIONS"
                                    } else {
                                        null
                                    },
                                    title = it.title,
                                    description = it.description,
                                    analyticData = analyticsData
                                )
                                Failure(error)
                            }
                        }
                    }
                    if (result != null) {
                        viewModelScope.launch { EmitTransferResultAction(this@FennoDexViewModel, result, intent)() }
                    }
                }
            }

            is RefreshAccounts -> viewModelScope.launch(block = refreshAccounts())

            is AccountSelected -> viewModelScope.launch { SelectAccountJob(intent, this@FennoDexViewModel)() }

            is AmountEntered -> viewModelScope.launch(block = enterAmount(intent))

            is AmountUpdated -> viewModelScope.launch(block = updateAmount(intent))

            is SaveStateEvent -> {
                // Validation data is written through `getValidationData`, so an existing saved
                // value is kept when the field is null. The confirm state flow is not written
                // here.
                savedStateHandle["kz.garroro.mobile.UI_STATE_DATA"] = uiStateData.value
                savedStateHandle["kz.garroro.mobile.LAUNCH_TRANSFER_DATA"] = launchTransferData
                savedStateHandle["kz.garroro.mobile.VALIDATION_DATA"] = getValidationData()
                savedStateHandle["kz.garroro.mobile.CONVERSION_DATA"] = conversionData
                savedStateHandle["kz.garroro.mobile.UI_SOURCE_STATE"] = uiSourceState.value
                savedStateHandle["kz.garroro.mobile.UI_TARGET_STATE"] = uiTargetState.value
                savedStateHandle["kz.garroro.mobile.UI_AMOUNT_STATE"] = uiAmountState.value
                savedStateHandle["kz.garroro.mobile.UI_CONFIRM_EFFECT_STATE"] = uiConfirmEffectState.value
                savedStateHandle["kz.garroro.mobile.UI_AMOUNT_MODEL_STATE"] = amountModelState ?: buildAmountModel()
            }
            is RestoreStateEvent -> {
                // Launch data and the amount model keep their in-memory values when nothing was
                // saved. Validation and conversion data are replaced even by null. The restore job
                // is launched before `amountModelState` is reassigned below, so that job can
                // observe the earlier amount model.
                launchTransferData = savedStateHandle.get("kz.garroro.mobile.LAUNCH_TRANSFER_DATA") ?: launchTransferData
                val validationData = savedStateHandle.get<Validation>("kz.garroro.mobile.VALIDATION_DATA")
                // Writing the read value back keeps the handle and the field identical, which
                // `getValidationData` relies on.
                savedStateHandle["kz.garroro.mobile.VALIDATION_DATA"] = validationData
                this@FennoDexViewModel.validationData = validationData
                conversionData = savedStateHandle.get("kz.garroro.mobile.CONVERSION_DATA")
                viewModelScope.launch { RestoreUiStateJob(this@FennoDexViewModel)() }
                amountModelState = savedStateHandle.get("kz.garroro.mobile.UI_AMOUNT_MODEL_STATE") ?: amountModelState
            }
            is CancelIntent -> finishWithResult(EntryType.CANCELED)
        }
    }

    /**
     * Copies text and analytics straight through, and turns each button into a label and url pair
     * in the same order.
     */
    fun mapValidation(
        source: BaseErrorExt
    ) = BottomSheetData(
        description =  source.description,
        title = source.title,
        links = source.buttons.map { ProfileDetails(it.label, it.url) },
        analyticsData = source.analyticData,
    )

    suspend fun emitArrestAlert(
        arrestAlert: Alert?,
        analyticsTracker: AnalyticsTracker
    ) {
        // A parcel is emitted even for a null alert, with a null payload. A null actions list
        // becomes an empty list.
        val arrestParcel = arrestAlert?.let {
            AlertParcel(
                alertKey = "arrestAlert",
                payload = BaseError(
                    description = it.description,
                    title = it.title,
                    actions = it.actions?.map { action -> BaseErrorAction(action.label, action.url) }
                        ?: emptyList()
                )
            )
        } ?: AlertParcel(alertKey = "arrestAlert", payload = null)

        // Suspends until current collectors take the parcel, so the analytics event below is
        // tracked only after delivery.
        uiEffectChannel.emit(arrestParcel)

        // The product and error title are read from the alert's analytics map. For a null alert,
        // the event is still tracked with both values null.
        val product = arrestAlert?.analyticsData?.get("product") as String?
        val errorTitle = arrestAlert?.analyticsData?.get("error_title") as String?

        analyticsTracker.trackEvent(
            event = ArrestAlertEvent(
                operationType = product,
                screen = errorTitle
            )
        )
    }

    /**
     * Builds the message the same way as `showSmsConfirmation`, tolerating a null error, and
     * forwards the error's analytic data as extra parameters. It then launches `showErrorEffect`
     * with the key, the error and `true`.
     */
    fun sendErrorEvent(key: String, error: BaseError? = null, analyticsTracker: AnalyticsTracker) {
        val title = error?.title
        val msg = (if (title != null) "$title " else "") + (error?.description ?: "")
        analyticsTracker.trackEvent(
            event = AnalyticsEvent(
                account = getAnalytics(),
                errorCode = error?.code,
                errorText = msg,
                checkoutStep = "transfers_checkout_sms_confirmation",
                extraParamMap = error?.analyticData ?: emptyMap()
            )
        )
        viewModelScope.launch(block = showErrorEffect(key, error, true))
    }
}
