/*
 * Runs a transfer form screen. It holds several StateFlows (loading overlay, target account,
 * amount, message field, fee, submit label) and a SharedFlow of one-shot screen effects. UI
 * intents arrive through onIntent, which updates these flows and launches helper coroutines for
 * card and phone checks; those helpers report back through the onCardValidated,
 * onCardValidationFailed, onPhoneValidated and onPhoneValidationFailed handlers here. On submit,
 * local validation runs first, then submitTransfer calls the register use case and emits a
 * confirmation or error effect. Target and amount are restored from SavedStateHandle at
 * construction and written back by collectors that start only when Invoked is handled, which must
 * come first.
 */
package app.transfers.viewmodel

import app.account3.AccountUiModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics11.TransferAnalyticsData
import app.international.state.InternationalScreenState
import app.transfer2.InvalidResult
import app.transfer2.NoValidationError
import app.transfer2.ValidationResult
import clicks.FeeLinkClickEvent
// Chosen by slot order and type (the names stand nowhere): ConfirmationUiModel is TransactionData (its category and validateActionData slots take the model's own types, BY_CARD its FocusTarget slot),
// RegisteredTransferUiModel is TransferSummaryUiModel (TransferModel's UI twin slot for slot), ReceiptUiModel its TransactionActionUiModel slot, AmountUiModel AmountCurrencyUiModel (amount, currency).
import app.transfer7.TransactionData as ConfirmationUiModel
import app.contacts2.ContactSuccess
import app.contacts2.EmptyResult
import app.events3.ScreenEvent
import app.deferred.events.ConfirmFlow
import app.deferred.events.ReadContactsRequest
import app.deferred.events.ScanCardRequest
import app.deferred.events.ShowAccountSelect
import app.deferred.events.ShowBankSelect
import app.deferred.events.ShowError
import app.deferred.events.ShowFee
import app.model16.Fee
import app.transfer.model2.RecipientModel
import mapping.toDialogUiModel
import errormapping.toPaySystemIconUrl
import app.ui.state.BottomSheetState
import app.ui.state.AlertState
import app.ui.state.FieldKey
import app.ui.state.FieldState
import analytics9.AnalyticsEventImpl
import app.chat.copy.ChatStateCopier
import app.chat.copy.LabelFormatter
import analytics.reporting.MultiProviderEventTracker
import app.card.events.BankSelected
import app.card.events.CardFieldChanged
import app.card.events.CardScanned
import app.card.events.CardholderEdited
import app.card.events.ContactPicked
import app.card.events.CurrencyItemClicked
import app.card.events.FeeLinkClicked
import app.card.events.Invoked
import app.card.events.MessageFieldEdited
import app.card.events.PhoneBanksInvoked
import app.card.events.PhoneCountriesInvoked
import app.card.events.PhoneCountrySelected
import app.card.events.PhoneFieldChanged
import app.card.events.PickContactClicked
import app.card.events.ScanCardClicked
import app.card.events.SourceAmountChanged
import app.card.events.SubmitButtonInvoked
import app.card.events.TabSelected
import app.card.events.TargetAmountChanged
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mappers.ViewsMapper
import mapping.toAccountRequest
import mappers.toAccountUiModel
import mapping.toAlertUiModel
import mapping.toBottomSheet
import mapping.toCommissionUiModel
import app.transfers.mappers.toPhonePatternModel
import app.sheet.toCoreModel
import app.sheet.toUiModel
import mapping.toDetailsUiModel
import mapping.toRateEntity
import mapping.toRateUiModel
import mapping.toRateUiModels
import mapping.toRecipientUiModel
import mapping.toStatusUiModel
import app.international.ui.AmountCurrencyUiModel as AmountUiModel
import app.international.ui.CurrencyUiModel
import app.international.ui.ExchangeRateUiModel
import app.international.ui.RequisiteInputMethod
import app.international.ui.InternationalTransferUiModel
import app.international.ui.TransactionActionUiModel as ReceiptUiModel
import app.international.ui.InternationalPhoneClientUiModel
import app.international.ui.TransferSummaryUiModel as RegisteredTransferUiModel
import app.currency2.CurrencyFormatter
import mvi.UiIntent
import rates.findRate
import dalrazo.CardPatternModel
import account.SourceUiState
import account.FieldType
import account.ButtonUiState
import account.FeeUiState
import account.ErrorState
import account.ScreenStyle
import account.ValidationValid
import account.InternationalScreenUiState
import account.MessageUiState
import account.MultiCurrencyAmountState
import account.SingleCurrencyAmountState
import account.AccountBase
import account.CardAccount
import account.PhoneAccount
import account.QRAccount
import account.SavedCardState
import app.ui.model3.CardPatternUiModel
import app.ui.model3.CardTabUiModel
import app.ui.model3.PhoneTabUiModel
import app.ui.model3.QrTabUiModel
import app.ui.model3.TabUiBase
import app.ui.model3.TabUiModel
import tabs.TabType
import app.model16.FocusTarget as TransferType
import app.transfer.phone.AmountCalculationUseCase
import usecases.CalculationFeeUseCase
import app.transfer.phone.CardTransferError
import app.transfer.phone.CardTransferComplete
import usecases.GetPaySystemIconUseCase
import app.transfer.phone.Error as PhoneValidationError
import app.transfer.phone.Complete
import app.transfer.phone.PhoneValidationUseCase
import app.transfer.phone.PreferencesHolder
import app.transfer.phone.RegisterTransferUseCase
import app.transfer.phone.TransferCheckUseCase
import app.transfer.phone.TransferParameters
import app.transfer.phone.TransferSuccess
import app.transfer.phone.TransferError
import amount.validation.AmountValidator

/**
 * Most mutable flows are public and paired with a read-only view. ProcessCardCoroutine,
 * SubmitTransferCoroutine, ShowNewsCoroutine and EmitScanErrorCoroutine are each given this
 * instance. transfersModel is read throughout for the category, tabs, fee config and button
 * currency label.
 */
class TransfersViewModel(
    val transfersModel: InternationalTransferUiModel,
    private val settings: TransferAnalyticsData?,
    val savedStateHandle: SavedStateHandle,
    private val getPaySystemIcon: GetPaySystemIconUseCase,
    val dynamicBottomSheetUseCase: PreferencesHolder,
    private val calculationFeeUseCase: CalculationFeeUseCase,
    val amountCalculationUseCase: AmountCalculationUseCase,
    val cardValidationUseCase: TransferCheckUseCase,
    val phoneValidationUseCase: PhoneValidationUseCase,
    private val registerTransferUseCase: RegisterTransferUseCase,
    private val localValidatorGateway: AmountValidator,
    private val labelFormatter: LabelFormatter,
    private val viewsMapper: ViewsMapper,
    val targetStateUpdater: ChatStateCopier,
    private val analyticsGateway: MultiProviderEventTracker
) : ViewModel() {

    /**
     * Stays null until Invoked sets it. setLoading copies only a non-null value, so loading
     * toggles sent before Invoked have no effect.
     */
    val loadingOverlayState = MutableStateFlow<InternationalScreenUiState?>(null)
    val loadingOverlayFlow: StateFlow<InternationalScreenUiState?> = loadingOverlayState.asStateFlow()

    val selectedAccountState: MutableStateFlow<SourceUiState?> =
        MutableStateFlow<SourceUiState?>(null)
    val selectedAccountFlow: StateFlow<SourceUiState?> = selectedAccountState.asStateFlow()

    /**
     * Restored from the saved-state key, or null when nothing was saved. In the null case, Invoked
     * builds the first tab's account. The same key is written back by the collector started in
     * Invoked.
     */
    val targetState: MutableStateFlow<AccountBase?> =
        MutableStateFlow(savedStateHandle.get<AccountBase>("kz.garroro.mobile.international_transfers.presentation.viewmodels#TargetState"))
    val targetStateFlow: StateFlow<AccountBase?> = targetState.asStateFlow()

    /**
     * Restored from saved state, otherwise an empty single-currency state. A successful card or
     * phone check replaces it with a MultiCurrencyAmountState.
     */
    val amountState: MutableStateFlow<FieldType> =
        MutableStateFlow<FieldType>(
            savedStateHandle.get<FieldType>("kz.garroro.mobile.international_transfers.presentation.viewmodels#AmountState")
                ?: SingleCurrencyAmountState()
        )
    val amountStateFlow: StateFlow<FieldType> = amountState.asStateFlow()

    /**
     * Holds the message field's text and visibility. It starts with no text and hidden;
     * updateMessage and onPhoneValidated change it.
     */
    val tabState: MutableStateFlow<MessageUiState> =
        MutableStateFlow(MessageUiState(null, false))
    val tabStateFlow: StateFlow<MessageUiState> = tabState.asStateFlow()

    /**
     * Starts with the model's fee config and a zero total. recalculateFee replaces only the total
     * and keeps the config.
     */
    val feeState: MutableStateFlow<FeeUiState> =
        MutableStateFlow(FeeUiState(transfersModel.fee, BigDecimal.ZERO))
    val feeStateFlow: StateFlow<FeeUiState> = feeState.asStateFlow()

    /**
     * Null until updateSubmitButton first emits. resetSubmitButtonAmount leaves a null value
     * untouched.
     */
    private val balanceLabelState: MutableStateFlow<ButtonUiState?> =
        MutableStateFlow(null)
    val balanceLabelStateFlow: StateFlow<ButtonUiState?> = balanceLabelState.asStateFlow()

    var requestCounter: Int = 0
    /**
     * Uses default settings, so there is no replay and no buffer. An effect emitted while nothing
     * collects is lost. With a collector present, emit suspends until the collector has received
     * the effect.
     */
    val effects: MutableSharedFlow<ScreenEvent> = MutableSharedFlow()
    val effectsFlow: SharedFlow<ScreenEvent> = effects.asSharedFlow()

    private val tabs = transfersModel.category.tabs

    /**
     * Applies a successful card check. Loading is cleared, the card fields are written into the
     * target with a valid state, and the message field is shown per the validated category. The
     * amount then switches to multi-currency, keeping the source amount already on screen but
     * taking the target amount, rates and selected index from the result. Finally the fee is
     * recomputed.
     */
    internal suspend fun onCardValidated(
        result: CardTransferComplete,
        cardNumber: String?,
        paySystem: CardPatternUiModel?
    ) {
        // Cleared first, so the overlay leaves the loading state before the field updates reach
        // the screen.
        setLoading(false)
        targetState.update {
            // The recipient is mapped inside update; update may rerun its lambda if another writer
            // changes the state concurrently, and this mapping has no side effects.
            val recipient = result.targetRecipient?.toRecipientUiModel()
            ChatStateCopier.copyWithOptions(
                targetStateUpdater,
                it,
                cardNumber,
                result.cardholderName,
                result.showCardHolderNameField,
                recipient,
                ValidationValid,
                RequisiteInputMethod.fromStringValue(result.requisiteInputMethod),
                paySystem,
                result.bankName, 0
            )
        }
        // The validated category model decides message visibility and supplies the target currency
        // shown next to the amount.
        val category = result.cardValidatedModel
        updateMessage(isVisible = category.showMessageField)
        val rates = result.displayRates.toRateUiModels()
        val selectedRate = result.selectedRate
        // With no selected rate, the rated amount is zero.
        val ratedAmount = selectedRate?.rate ?: BigDecimal.ZERO
        val targetCurrency = category.currency.toUiModel()
        val sourceAmount = amountState.value.sourceAmount
        val targetAmount = result.targetAmount
        // The total is computed from the result's source amount and target amount with the
        // selected rate, which may be null.
        val totalAmount = amountCalculationUseCase.calculateTotalAmount(result.sourceAmount, targetAmount, selectedRate)
        // Emits a whole new state instead of copying the current one. Any amount error or warning
        // from the previous state is therefore replaced.
        amountState.emit(
            MultiCurrencyAmountState(
                sourceAmount = sourceAmount,
                totalAmount = totalAmount,
                targetAmount = targetAmount,
                targetCurrency = targetCurrency,
                rates = rates,
                ratedAmount = ratedAmount,
                selectedCurrencyIndex = result.selectedCurrencyIndex,
                showAmountDescription = result.showAmountDescription
            )
        )
        // Reads back the source amount just emitted, so the fee matches what the screen now shows.
        recalculateFee(amountState.value.sourceAmount)
    }

    /**
     * Applies a failed card check according to the error's kind. An alert shows a dialog and marks
     * the card field with the default error text. A bottom sheet only shows the sheet and leaves
     * the target as it was. A field error sends an analytics event and marks the card field with
     * the server's message. In the two field cases the card number stays in the field while
     * cardholder, recipient and bank are passed as null.
     */
    internal suspend fun onCardValidationFailed(failure: CardTransferError, paySystem: CardPatternUiModel?) {
        when (val error = failure.errorType) {
            is AlertState -> {
                // The dialog is emitted before the field update. Because effects has no buffer,
                // this suspends until a collector takes it.
                effects.emit(ShowError(error.alertModel.toDialogUiModel()))
                targetState.update {
                    ChatStateCopier.copyWithOptions(
                        targetStateUpdater,
                        it,
                        failure.cardNumber,
                        null,
                        false,
                        null,
                        ErrorState(failure.defaultErrorText),
                        null,
                        paySystem,
                        null, 0
                    )
                }
            }
            is BottomSheetState -> effects.emit(ScreenEffect.ShowBottomSheet(error.backdropModel.toAlertUiModel().toBottomSheet()))
            is FieldState -> {
                // Every field error on this path is reported under the "targetCardNumberEmpty"
                // key, whatever its text.
                analyticsGateway.sendEvent(
                    AnalyticsEventImpl(
                        settings,
                        "transfers_checkout_select_account",
                        "targetCardNumberEmpty",
                        errorText = error.validationMessage
                    )
                )
                targetState.update {
                    ChatStateCopier.copyWithOptions(
                        targetStateUpdater,
                        it,
                        failure.cardNumber,
                        null,
                        false,
                        null,
                        ErrorState(error.validationMessage),
                        null,
                        paySystem,
                        null, 0
                    )
                }
            }
        }
    }

    /**
     * Applies a successful phone check. The target gets the phone number, every bank's recipient,
     * the bank UI list and the selected bank's name. The amount becomes multi-currency with both
     * currencies taken from the selected rate. The fee is recomputed, and the message field's
     * visibility follows the selected bank while its text is kept.
     */
    suspend fun onPhoneValidated(result: Complete) {
        setLoading(false)
        // This flat recipient list feeds the bank chooser shown on PhoneBanksInvoked. The fuller
        // bank models built below feed BankSelected.
        val recipients = result.banks.mapTo(ArrayList()) { it.recipientModel.toRecipientUiModel() }
        targetState.update {
            val selectedBank = result.selectedBank
            val recipient = selectedBank.recipientModel.toRecipientUiModel()
            val inputSource = RequisiteInputMethod.fromStringValue(result.requisiteInputMethod)
            // Each bank keeps its own currency, message flag and rates, so choosing another bank
            // later can switch currencies without a new server call.
            val banks = result.banks.mapTo(ArrayList()) { bank ->
                InternationalPhoneClientUiModel(
                    bank.bankName,
                    bank.recipientModel.toRecipientUiModel(),
                    bank.currency.toUiModel(),
                    bank.showMessageField,
                    bank.exchangeRates.mapTo(ArrayList()) { rate -> rate.toRateUiModel() }
                )
            }
            ChatStateCopier.copyWithItems(
                targetStateUpdater,
                it,
                ValidationValid,
                result.phoneNumber,
                recipient,
                recipients,
                inputSource,
                banks,
                selectedBank.bankName, 0
            )
        }
        val rates = result.rates.toRateUiModels()
        val selectedRate = result.selectedRate
        val ratedAmount = selectedRate?.rate ?: BigDecimal.ZERO
        // With no selected rate, both currencies fall back to CurrencyUiModel.EMPTY and the rated
        // amount is zero.
        val targetCurrency = selectedRate?.toRateUiModel()?.toCurrency ?: CurrencyUiModel.EMPTY
        val sourceCurrency = selectedRate?.toRateUiModel()?.fromCurrency ?: CurrencyUiModel.EMPTY
        val totalAmount = amountCalculationUseCase.calculateTotalAmount(result.sourceAmount, result.targetAmount, selectedRate)
        amountState.emit(
            MultiCurrencyAmountState(
                sourceAmount = result.sourceAmount,
                sourceCurrency = sourceCurrency,
                totalAmount = totalAmount,
                targetAmount = result.targetAmount,
                targetCurrency = targetCurrency,
                rates = rates,
                ratedAmount = ratedAmount,
                showAmountDescription = result.showAmountDescription
            )
        )
        recalculateFee(amountState.value.sourceAmount)
        // Only visibility changes here; any message the user already typed is carried over from
        // the current state.
        tabState.update { MessageUiState(it.message, result.selectedBank.showMessageField) }
    }

    /**
     * Applies a failed phone check. An alert shows a dialog and marks the phone field with the
     * default error text. A bottom sheet only shows the sheet. A field error marks the field with
     * its own message. In both field cases the phone number is kept and recipient, recipient list,
     * input method, banks and bank name are passed as null. No analytics event is sent on this
     * path.
     */
    suspend fun onPhoneValidationFailed(failure: PhoneValidationError) {
        when (val error = failure.errorType) {
            is AlertState -> {
                effects.emit(ShowError(error.alertModel.toDialogUiModel()))
                targetState.update {
                    ChatStateCopier.copyWithItems(
                        targetStateUpdater,
                        it,
                        ErrorState(failure.defaultErrorText),
                        failure.phoneNumber,
                        null,
                        null,
                        null,
                        null,
                        null, 0
                    )
                }
            }
            is BottomSheetState -> effects.emit(ScreenEffect.ShowBottomSheet(error.backdropModel.toAlertUiModel().toBottomSheet()))
            is FieldState -> {
                targetState.update {
                    ChatStateCopier.copyWithItems(
                        targetStateUpdater,
                        it,
                        ErrorState(error.validationMessage),
                        failure.phoneNumber,
                        null,
                        null,
                        null,
                        null,
                        null, 0
                    )
                }
            }
        }
    }

    /**
     * Sends the transfer to the register use case and turns its result into effects or field
     * errors. Amounts default to zero when amount is null. Of the three target variants the caller
     * passes, at most one is non-null, and each field is read from whichever variant has it.
     * Loading is switched on here and switched off in both result branches.
     */
    suspend fun submitTransfer(
        model: InternationalTransferUiModel,
        amount: MultiCurrencyAmountState?,
        cardAccount: CardAccount?,
        phoneAccount: PhoneAccount?,
        requisiteAccount: SavedCardState?,
        fee: FeeUiState,
        message: MessageUiState?
    ) {
        setLoading(true)
        val sourceAccount = model.sourceAccountModel.toAccountRequest()
        val targetAccount = model.targetAccountModel.toAccountRequest()
        val totalFee = fee.totalFee
        val sourceCurrency = model.sourceAccountModel.currency.toCoreModel()
        val sourceAmount = amount?.sourceAmount ?: BigDecimal.ZERO
        val targetAmount = amount?.targetAmount ?: BigDecimal.ZERO
        val ratedAmount = amount?.ratedAmount ?: BigDecimal.ZERO
        val totalAmount = amount?.totalAmount ?: BigDecimal.ZERO
        // Input method precedence is card, then phone, then saved card; null when none is set.
        val inputSource = cardAccount?.requisiteInputMethod ?: phoneAccount?.requisiteInputMethod ?: requisiteAccount?.requisiteInputMethod
        val currencyCode = model.validateActionData.endpoint
        val messageText = message?.message
        val targetCurrency = amount?.targetCurrency?.toCoreModel()
        val cardNumber = cardAccount?.cardNumber
        val phoneNumber = phoneAccount?.phoneNumber
        // Upper-casing with Locale.ROOT makes the result independent of the device locale; for
        // example, a Turkish locale would otherwise map i to a dotted capital.
        val holderName = cardAccount?.cardholderName?.uppercase(Locale.ROOT)
        // The bank name is taken from phone, then card, then saved card.
        val recipientName = phoneAccount?.bankName ?: cardAccount?.bankName ?: requisiteAccount?.bankName
        val firstName = cardAccount?.scannedExpDate
        val lastName = cardAccount?.scannedEmbossedName
        // A blank icon URL is sent as null, so the request carries no empty URL.
        val paySystem = cardAccount?.paySystem?.let {
            val iconUrl = if (it.iconUrl.isBlank()) null else it.iconUrl
            CardPatternModel(it.name, it.regex, iconUrl)
        }
        val country = phoneAccount?.selectedCountry?.toPhonePatternModel()
        // The recipient comes from the phone target first, then the card target. A saved card
        // gives none.
        val recipient = phoneAccount?.targetRecipient?.let { RecipientModel(it.title, it.message, it.imageUrl) }
            ?: cardAccount?.targetRecipient?.let { RecipientModel(it.title, it.message, it.imageUrl) }
        val params = TransferParameters(
            sourceAccount,
            targetAccount,
            totalFee,
            sourceCurrency,
            sourceAmount,
            targetAmount,
            ratedAmount,
            totalAmount,
            inputSource,
            currencyCode,
            messageText,
            targetCurrency,
            cardNumber,
            phoneNumber,
            holderName,
            recipientName,
            firstName,
            lastName,
            paySystem,
            country,
            recipient
        )
        // Success builds the confirmation model and emits ConfirmFlow. An error routes by its kind
        // to a dialog, a sheet or a single field.
        when (val result = registerTransferUseCase.execute(params)) {
            is TransferSuccess -> {
                setLoading(false)
                val category = model.category
                val transfer = result.validateTransferResponse
                val receipt = transfer.transfer
                // Mirrors the server's transfer response slot for slot, mapping each nested model
                // to its UI form.
                val transferUiModel = RegisteredTransferUiModel(
                    transfer.sourceAccount.toAccountUiModel(),
                    transfer.targetAccount.toAccountUiModel(),
                    transfer.transferId,
                    transfer.transferDetails?.toCommissionUiModel(),
                    ReceiptUiModel(receipt.label, receipt.endpoint, receipt.requestParams as Map<String, String>?),
                    transfer.transferInfo?.toDetailsUiModel(),
                    transfer.bottomSheetData.toAlertUiModel(),
                    transfer.title,
                    transfer.subtitle,
                    transfer.actionData.toStatusUiModel(),
                    transfer.analyticsModel as Map<String, String>
                )
                // The confirmation amounts come from the parameters and total echoed in the
                // result, not from the local amount state.
                val parameters = result.parameters
                val targetAmountUiModel = AmountUiModel(parameters.targetAmount, parameters.targetCurrency.toUiModel())
                val fixedFee = parameters.totalFee
                val feeUiModel = AmountUiModel(fixedFee, parameters.feeCurrency.toUiModel())
                val parametersSourceAccount = parameters.sourceAccount
                val debitAmount = result.totalAmount
                val debitUiModel = AmountUiModel(debitAmount, parametersSourceAccount.currency.toUiModel())
                // The debit shown to the user includes the fee, both in the source account's
                // currency. For example, a debit of 100 and a fee of 2 gives 102.
                val totalWithFee = amountCalculationUseCase.sum(debitAmount, fixedFee)
                val totalUiModel = AmountUiModel(totalWithFee, parametersSourceAccount.currency.toUiModel())
                val confirmationReceipt = transfer.transfer
                val confirmation = ConfirmationUiModel(
                    category,
                    transferUiModel,
                    targetAmountUiModel,
                    feeUiModel,
                    debitUiModel,
                    totalUiModel,
                    transfer.subtitle,
                    transfer.transferInfo?.toDetailsUiModel(),
                    TransferType.BY_CARD,
                    null,
                    transfer.targetAccount.number,
                    parameters.paySystem?.name,
                    parameters.selectedPhonePattern?.countryCode,
                    parameters.bankName,
                    transfer.bottomSheetData.toAlertUiModel(),
                    transfer.transferDetails?.toCommissionUiModel(),
                    model.validateActionData,
                    ReceiptUiModel(confirmationReceipt.label, confirmationReceipt.endpoint, confirmationReceipt.requestParams as Map<String, String>?),
                    emptyMap()
                )
                // The confirmation screen receives the model together with the response's title
                // and subtitle.
                effects.emit(ConfirmFlow(confirmation, transfer.title, transfer.subtitle))
            }
            is TransferError -> {
                // Cleared before any error is shown, whatever branch follows.
                setLoading(false)
                when (val error = result.errorType) {
                    is AlertState -> effects.emit(ShowError(error.alertModel.toDialogUiModel()))
                    is BottomSheetState -> effects.emit(ScreenEffect.ShowBottomSheet(error.backdropModel.toAlertUiModel().toBottomSheet()))
                    is FieldState -> when (error.key) {
                        // A field error names one field by key, and only that field's state is
                        // marked.
                        FieldKey.TARGET_CARD_HOLDER_NAME -> targetState.update {
                            ChatStateCopier.withReceiver(it, ErrorState(error.validationMessage))
                        }
                        FieldKey.TRANSFER_AMOUNT -> {
                            val errorMessage = error.validationMessage
                            // A null or blank amount message leaves the amount state untouched, so
                            // no empty error is shown.
                            if (!errorMessage.isNullOrBlank()) {
                                updateAmountState(state = ErrorState(errorMessage), hasWarning = false)
                            }
                        }
                        FieldKey.PHONE_NUMBER -> {
                            targetState.update {
                                ChatStateCopier.withOwner(it, ErrorState(error.validationMessage))
                            }
                            // A phone error also replaces the recipient with the one in the error
                            // result, or clears it when the result has none.
                            targetState.update {
                                ChatStateCopier.withStyle(it, result.recipient?.toRecipientUiModel())
                            }
                        }
                        FieldKey.TARGET_CARD_NUMBER -> targetState.update {
                            ChatStateCopier.withSender(it, ErrorState(error.validationMessage))
                        }
                        // A field error without a key changes nothing.
                        null -> Unit
                    }
                }
            }
        }
    }

    /**
     * Sends a tab-selection analytics event. The raw tab type "card", "phone" or "qr" maps to
     * "by_card", "by_phone" or "by_qr"; any other type is sent as null. When settings is null, the
     * repeat flag and referrer are null and both parameter maps are empty.
     */
    fun trackTabSelected(extType: String) {
        val categoryId = transfersModel.category.name
        val analyticsData = settings
        val isRepeat = analyticsData?.cardDetailsPrefilled
        val referrer = analyticsData?.transferType
        val transferType = when (extType) {
            "card" -> "by_card"
            "phone" -> "by_phone"
            "qr" -> "by_qr"
            else -> null
        }
        val extraParams = analyticsData?.analyticsData ?: emptyMap()
        val contextParams = analyticsData?.targetAnalyticData?.toParams() ?: emptyMap()
        analyticsGateway.sendEvent(
            AnalyticsEventImpl(categoryId, transferType, referrer, isRepeat, extraParams, contextParams)
        )
    }

    /**
     * Merges changes into the amount state. Each null argument keeps the current value, except
     * hasWarning, which always overwrites showAmountDescription and defaults to false. For
     * example, a call with only state set hides the amount description. For a single-currency
     * state, only the source amount, source currency and state are applied; the other arguments
     * are ignored.
     */
    private fun updateAmountState(
        sourceAmount: BigDecimal? = null,
        targetAmount: BigDecimal? = null,
        totalAmount: BigDecimal? = null,
        sourceCurrency: CurrencyUiModel? = null,
        targetCurrency: CurrencyUiModel? = null,
        rates: List<ExchangeRateUiModel>? = null,
        ratedAmount: BigDecimal? = null,
        state: ScreenStyle? = null,
        selectedRateIndex: Int? = null,
        hasWarning: Boolean = false
    ) {
        amountState.update { current ->
            when (current) {
                is MultiCurrencyAmountState -> current.copy(
                    sourceAmount = sourceAmount ?: current.sourceAmount,
                    sourceCurrency = sourceCurrency ?: current.sourceCurrency,
                    totalAmount = totalAmount ?: current.totalAmount,
                    state = state ?: current.state,
                    targetAmount = targetAmount ?: current.targetAmount,
                    targetCurrency = targetCurrency ?: current.targetCurrency,
                    rates = rates ?: current.rates,
                    ratedAmount = ratedAmount ?: current.ratedAmount,
                    selectedCurrencyIndex = selectedRateIndex ?: current.selectedCurrencyIndex,
                    showAmountDescription = hasWarning
                )
                // A single-currency total always follows its source amount.
                is SingleCurrencyAmountState -> current.copy(
                    sourceAmount = sourceAmount ?: current.sourceAmount,
                    sourceCurrency = sourceCurrency ?: current.sourceCurrency,
                    totalAmount = sourceAmount ?: current.sourceAmount,
                    state = state ?: current.state
                )
            }
        }
    }

    /**
     * Each null argument keeps the current value, so callers can change text or visibility alone.
     */
    private fun updateMessage(isVisible: Boolean? = null, message: String? = null) {
        tabState.update { state ->
            state.copy(
                message = message ?: state.message,
                isVisible = isVisible ?: state.isVisible
            )
        }
    }

    /**
     * Builds a fresh, unvalidated target for the tab at index. An unknown tab type falls back to
     * CARD. The method throws if the index is out of range, if no tab has the resolved type, or if
     * the tab's ext is not the matching class. A card tab gives a CardAccount, a QR tab a
     * QRAccount with the tab's launch URL, and a phone tab a PhoneAccount. Card and phone targets
     * take the prefilled requisite and input method from account, and take their title from the
     * category's own card or phone tab.
     */
    fun buildTabsState(index: Int, tabs: List<TabUiModel>, account: AccountUiModel?): AccountBase {
        val selectedType = tabs[index].extType
        val tabType = TabType.entries.firstOrNull { it.value == selectedType } ?: TabType.CARD
        val tab = tabs.first { it.extType == tabType.value }
        val tabExt: TabUiBase = when (tabType) {
            TabType.CARD -> tab.ext as CardTabUiModel
            TabType.PHONE -> tab.ext as PhoneTabUiModel
            TabType.QR -> tab.ext as QrTabUiModel
        }
        val valid = ValidationValid
        val category = transfersModel.category
        return when (tabExt) {
            is CardTabUiModel -> {
                val cardTab = category.findCardTab
                val title = cardTab?.title
                val requisite = account?.requisiteValue
                val inputSource = RequisiteInputMethod.fromStringValue(account?.requisiteInputMethod)
                CardAccount(
                    title, valid, null, false, null, valid, null, inputSource, requisite, null, null, null
                )
            }
            is QrTabUiModel -> {
                val qrTab = category.tabs.firstOrNull { it.extType == "qr" }
                // The QR URL is looked up in the category's tabs rather than the tabs argument;
                // when there is no QR tab, an empty string is used.
                val url = qrTab?.let { (it.ext as QrTabUiModel).launchUrl }
                QRAccount(url ?: "")
            }
            is PhoneTabUiModel -> {
                val phoneTab = category.findPhoneTab
                val countries = phoneTab?.let { (it.ext as PhoneTabUiModel).patterns }
                    ?: emptyList()
                // Starts on the first enabled country pattern; first throws when no pattern is
                // enabled or the phone tab is missing.
                val country = countries.first { it.isEnabled }
                val title = phoneTab?.title
                val requisite = account?.requisiteValue
                val inputSource = RequisiteInputMethod.fromStringValue(account?.requisiteInputMethod)
                PhoneAccount(
                    title, country, valid, null, emptyList(), inputSource, requisite, emptyList(), null
                )
            }
        }
    }

    /**
     * Single entry point for UI intents. Each branch updates the state flows directly or launches
     * a coroutine for work that suspends or emits effects.
     */
    fun onIntent(intent: UiIntent) {
        val model = transfersModel
        when (intent) {
            // Screen start. It shows the overlay with the category title, builds the first tab's
            // target unless one was restored, runs ShowNewsCoroutine, prepares fee, message and
            // button, and begins persisting target and amount. Each Invoked starts another pair of
            // persisting collectors.
            Invoked.INSTANCE -> {
                // On Android, viewModelScope dispatches on Main.immediate, so when called from the
                // main thread this assignment runs at once rather than later.
                viewModelScope.launch {
                    loadingOverlayState.value = InternationalScreenUiState(InternationalScreenState.DEFAULT, model.category.title)
                }
                val sourceAccount = model.sourceAccountModel
                viewModelScope.launch {
                    if (targetState.value == null) {
                        targetState.value = buildTabsState(0, model.category.tabs, sourceAccount)
                    }
                }
                viewModelScope.launch {
                    ShowNewsCoroutine(this@TransfersViewModel, model)()
                }
                // The fee is computed before updateSubmitButton, which reads feeState, so the
                // first label already includes the fee.
                recalculateFee(amountState.value.sourceAmount)
                updateMessage(isVisible = model.showMessageField)
                updateSubmitButton()
                viewModelScope.launch {
                    // collect delivers the current value first, so the restored or newly built
                    // target is saved immediately and then on every change.
                    targetState.collect {
                        savedStateHandle["kz.garroro.mobile.international_transfers.presentation.viewmodels#TargetState"] = it
                    }
                }
                viewModelScope.launch {
                    amountState.collect {
                        savedStateHandle["kz.garroro.mobile.international_transfers.presentation.viewmodels#AmountState"] = it
                    }
                }
            }
            is TabSelected -> {
                // Switching tabs sends analytics and then replaces the target with a fresh
                // account, discarding what was typed on the previous tab.
                val index = intent.selectedTabIndex
                viewModelScope.launch {
                    val categoryTabs = model.category.tabs
                    trackTabSelected(categoryTabs[index].extType)
                    targetState.value = buildTabsState(index, categoryTabs, model.sourceAccountModel)
                }
            }
            is CardFieldChanged -> {
                // Ignored when the category has no card tab.
                val cardTab = model.category.findCardTab
                if (cardTab != null) {
                    val cardTabExt = cardTab.ext as CardTabUiModel
                    // The input method string sent onward records whether the number was pasted or
                    // typed.
                    val inputSource = if (intent.isPasted) "card-clipboard" else "manual-card"
                    val cardAccount = targetState.value as? CardAccount
                    val cardNumber = intent.editedValue
                    // Picks the first pattern whose regex matches anywhere in the number
                    // (containsMatchIn, not a full match). A null or blank number gives no pay
                    // system.
                    val paySystem = if (cardNumber != null && !cardNumber.isBlank()) {
                        cardTabExt.patterns
                            .firstOrNull { Regex(it.regex ?: "*").containsMatchIn(cardNumber) }
                            ?.let { CardPatternUiModel(it.name, it.regex, it.iconUrl.toPaySystemIconUrl()) }
                    } else {
                        null
                    }
                    // Loading is turned on before the check is launched; the card validation
                    // handlers turn it off.
                    setLoading(true)
                    val isFinished = intent.isComplete
                    viewModelScope.launch {
                        ProcessCardCoroutine(this@TransfersViewModel, cardAccount, inputSource, cardTabExt, cardNumber, isFinished, paySystem).processCard()
                    }
                }
            }
            is PhoneFieldChanged -> {
                val phoneTab = model.category.findPhoneTab
                if (phoneTab != null) {
                    val phoneTabExt = phoneTab.ext as PhoneTabUiModel
                    val inputSource = if (intent.isPasted) "phone-clipboard" else null
                    // A hard cast. It throws when the current target is not a PhoneAccount,
                    // including when it is null.
                    val phoneAccount = targetState.value as PhoneAccount
                    setLoading(true)
                    val phoneNumber = intent.editedValue
                    val isFinished = intent.isComplete
                    viewModelScope.launch {
                        SubmitTransferCoroutine(this@TransfersViewModel, phoneNumber, isFinished, phoneTabExt, phoneAccount, inputSource)()
                    }
                }
            }
            // Opens the country chooser with the phone tab's patterns and the current selection,
            // which is null when the target is not a phone account. Nothing happens without a
            // phone tab.
            PhoneCountriesInvoked.INSTANCE -> {
                val countries = model.category.findPhoneTab?.let {
                    (it.ext as PhoneTabUiModel).patterns
                }
                val phoneAccount = targetState.value as? PhoneAccount
                val selectedCountry = phoneAccount?.selectedCountry
                if (countries != null) {
                    viewModelScope.launch {
                        effects.emit(ShowAccountSelect(countries, selectedCountry))
                    }
                }
            }
            // The bank chooser opens only for a phone target whose recipient list has been filled
            // by a successful phone check.
            PhoneBanksInvoked.INSTANCE -> {
                val phoneAccount = targetState.value as? PhoneAccount
                if (phoneAccount != null) {
                    val recipients = phoneAccount.targetRecipients
                    if (recipients != null) {
                        val recipient = phoneAccount.targetRecipient
                        viewModelScope.launch {
                            effects.emit(ShowBankSelect(recipients, recipient))
                        }
                    }
                }
            }
            is PhoneCountrySelected -> targetState.update { ChatStateCopier.withAvatar(it, intent.selectedCountryResult) }
            is BankSelected -> {
                // Finds the bank whose recipient equals the chosen one. The target gets that
                // recipient and bank name, and the amount gets the bank's rates and the currencies
                // of its matching rate. The amounts themselves are not recomputed. If no rate
                // matches, the null rate fields keep the current currencies and rated amount. The
                // default hasWarning hides the amount description.
                val phoneAccount = targetState.value as? PhoneAccount
                val banks = phoneAccount?.banks
                if (banks != null) {
                    val recipient = intent.selectedBank
                    val bank = banks.firstOrNull { it.recipientUiModel == recipient }
                    if (bank != null) {
                        val rates = bank.exchangeRates
                        val rate = findRate(rates, bank.currency)
                        targetState.update { ChatStateCopier.withStyle(it, recipient) }
                        targetState.update { state ->
                            (state as? PhoneAccount)?.copy(bankName = bank.bankName) ?: state
                        }
                        updateAmountState(
                            sourceCurrency = rate?.fromCurrency,
                            targetCurrency = rate?.toCurrency,
                            rates = rates,
                            ratedAmount = rate?.rate
                        )
                    }
                }
            }
            // Contact reading and card scanning are delegated to the screen through effects; their
            // results return as ContactPicked and CardScanned.
            PickContactClicked.INSTANCE -> viewModelScope.launch { effects.emit(ReadContactsRequest) }
            ScanCardClicked.INSTANCE -> viewModelScope.launch { effects.emit(ScanCardRequest) }
            is CardScanned -> {
                val scanResult = intent.cardScanResult
                val isFinished = intent.isNfcSupported
                viewModelScope.launch {
                    // The scan result goes to EmitScanErrorCoroutine: an alert for a failed scan,
                    // the scanned card's fields into the target for a read card.
                    EmitScanErrorCoroutine(scanResult, isFinished, this@TransfersViewModel).emitScanError()
                }
            }
            is ContactPicked -> when (val result = intent.contactResult) {
                is ContactSuccess -> {
                    // A picked contact fills the phone field and records PICK_CONTACT as the input
                    // method; EmptyResult leaves the target as it was.
                    targetState.update { ChatStateCopier.withLabel(it, result.contact.phoneNumber) }
                    targetState.update { ChatStateCopier.withExtras(it, RequisiteInputMethod.PICK_CONTACT) }
                }
                EmptyResult -> Unit
            }
            is SourceAmountChanged -> {
                // Recomputes the amounts from a typed source amount and clears any amount error.
                // In the multi-currency case, the rate is the one for the current target currency,
                // the target amount is the source converted with rounding up, and the description
                // shows only for a positive amount. In the single-currency case, the total equals
                // the amount. The fee and button label follow.
                val amount = intent.amount
                when (val value = amountState.value) {
                    is MultiCurrencyAmountState -> {
                        val rate = findRate(value.rates, value.targetCurrency)
                        val rateEntity = rate?.toRateEntity()
                        val targetAmount = amountCalculationUseCase.convertAmountRoundUp(amount, rateEntity)
                        updateAmountState(
                            sourceAmount = amount,
                            targetAmount = targetAmount,
                            totalAmount = amountCalculationUseCase.calculateTotalAmount(amount, targetAmount, rate?.toRateEntity()),
                            state = ValidationValid,
                            hasWarning = amountCalculationUseCase.isPositive(amount)
                        )
                    }
                    is SingleCurrencyAmountState -> updateAmountState(
                        sourceAmount = amount,
                        totalAmount = amount,
                        state = ValidationValid,
                        hasWarning = false
                    )
                }
                recalculateFee(amount)
                updateSubmitButton()
            }
            is TargetAmountChanged -> {
                // Recomputes from a typed target amount. In the multi-currency case, the source is
                // derived back through the rate and the total is set equal to that source. In the
                // single-currency case, updateAmountState ignores the target amount, so only the
                // amount error is cleared and the total stays the current source amount.
                val amount = intent.amount
                when (val value = amountState.value) {
                    is MultiCurrencyAmountState -> {
                        val rate = findRate(value.rates, value.targetCurrency)
                        val rateEntity = rate?.toRateEntity()
                        val sourceAmount = amountCalculationUseCase.calculateSourceAmount(amount, rateEntity)
                        updateAmountState(
                            sourceAmount = sourceAmount,
                            targetAmount = amount,
                            totalAmount = sourceAmount,
                            state = ValidationValid,
                            hasWarning = false
                        )
                    }
                    is SingleCurrencyAmountState -> updateAmountState(
                        targetAmount = amount,
                        totalAmount = amountState.value.sourceAmount,
                        state = ValidationValid,
                        hasWarning = false
                    )
                }
                // Reads the state after the update, since the source amount may have just been
                // derived from the target.
                recalculateFee(amountState.value.sourceAmount)
                updateSubmitButton()
            }
            is CardholderEdited -> {
                // The cardholder error is cleared before the new name is stored, so editing
                // removes a stale message.
                targetState.update { ChatStateCopier.withReceiver(it, ValidationValid) }
                targetState.update { ChatStateCopier.withTitle(it, intent.cardholder) }
            }
            is CurrencyItemClicked -> {
                when (val value = amountState.value) {
                    is MultiCurrencyAmountState -> {
                        // An index out of range gives a null rate and takes the first branch with
                        // a zero rated amount and the current target currency. A rate carrying an
                        // alert is not selected; its info is shown instead. Selecting a rate
                        // resets all three amounts to zero and hides the description.
                        val index = intent.index
                        val rate = value.rates?.getOrNull(index)
                        if (rate?.alert == null) {
                            val ratedAmount = rate?.rate ?: BigDecimal.ZERO
                            val targetCurrency = rate?.toCurrency
                            val zero = BigDecimal.ZERO
                            updateAmountState(
                                sourceAmount = zero,
                                targetAmount = zero,
                                totalAmount = zero,
                                targetCurrency = targetCurrency,
                                ratedAmount = ratedAmount,
                                selectedRateIndex = index
                            )
                        } else {
                            viewModelScope.launch { effects.emit(ScreenEffect.ShowRateInfo(rate)) }
                        }
                    }
                    is SingleCurrencyAmountState -> Unit
                }
                // Runs after either branch. After a selection the source is zero, so only the
                // minimum fee part remains, and the button label is reset to zero.
                recalculateFee(amountState.value.sourceAmount)
                resetSubmitButtonAmount()
            }
            FeeLinkClicked.INSTANCE -> {
                // Analytics is sent before the fee sheet; the banner id is null without settings.
                val categoryId = model.category.name
                val bannerId = settings?.analyticsContext?.banner?.id
                analyticsGateway.sendEvent(FeeLinkClickEvent(categoryId, bannerId = bannerId))
                viewModelScope.launch { effects.emit(ShowFee(model.fee)) }
            }
            is SubmitButtonInvoked -> {
                // Validates the target and amount locally before any request. A field already in
                // ErrorState counts as invalid without being rechecked. Each failed check marks
                // its field and, for phone, card number and amount, sends an analytics event. A
                // QRAccount or a null target is never valid; a saved card is accepted as it is.
                val target = targetState.value
                val valid = NoValidationError
                val validator = localValidatorGateway
                var isAmountValid = false
                val isTargetValid: Boolean
                if (target is PhoneAccount) {
                    isTargetValid = if (target.state !is ErrorState) {
                        val mask = target.selectedCountry.mask
                        val resources = validator.resourceManager
                        val phoneNumber = target.phoneNumber
                        // A null or blank number fails with one message; a wrong length fails with
                        // another.
                        val result: ValidationResult = if (phoneNumber != null && !phoneNumber.isBlank()) {
                            // The expected digit count is the count of the mask's most frequent character.
                            val digitsCount = mask?.let { phoneMask ->
                                phoneMask.filterNot { it.isWhitespace() }
                                    .groupingBy { it }
                                    .eachCount()
                                    .maxByOrNull { it.value }
                                    ?.value
                            }
                            // For example, the mask "### ### ####" has ten '#' as its most
                            // frequent character, so the number must be exactly ten characters.
                            // Length is compared on the raw string, and a null mask always fails.
                            if (digitsCount != null && phoneNumber.length == digitsCount) {
                                valid
                            } else {
                                InvalidResult(resources.getString(2131953230))
                            }
                        } else {
                            InvalidResult(resources.getString(2131953258))
                        }
                        when (result) {
                            is InvalidResult -> {
                                // Every phone failure here is reported under "phoneNumberEmpty",
                                // whether the number was empty or of the wrong length.
                                analyticsGateway.sendEvent(
                                    AnalyticsEventImpl(
                                        settings,
                                        "transfers_checkout_select_account",
                                        "phoneNumberEmpty",
                                        errorText = result.message
                                    )
                                )
                                targetState.update {
                                    ChatStateCopier.withOwner(it, ErrorState(result.message))
                                }
                                false
                            }
                            NoValidationError -> true
                        }
                    } else {
                        false
                    }
                } else if (target is CardAccount) {
                    val isCardNumberValid = if (target.state !is ErrorState) {
                        val resources = validator.resourceManager
                        val cardNumber = target.cardNumber
                        val result: ValidationResult = if (cardNumber != null && !cardNumber.isBlank()) {
                            // Only the length is checked here; any 16-character value passes.
                            if (cardNumber.length == 16) {
                                valid
                            } else {
                                InvalidResult(resources.getString(2131953170))
                            }
                        } else {
                            InvalidResult(resources.getString(2131953281))
                        }
                        when (result) {
                            is InvalidResult -> {
                                analyticsGateway.sendEvent(
                                    AnalyticsEventImpl(
                                        settings,
                                        "transfers_checkout_select_account",
                                        "targetCardNumberEmpty",
                                        errorText = result.message
                                    )
                                )
                                targetState.update {
                                    ChatStateCopier.withSender(it, ErrorState(result.message))
                                }
                                false
                            }
                            NoValidationError -> true
                        }
                    } else {
                        false
                    }
                    // The holder name is required only when the field is shown. Both card checks
                    // run before their results are combined, so both fields can be marked in one
                    // press.
                    val isHolderNameValid = if (target.cardholderFiledState !is ErrorState) {
                        val result: ValidationResult = if (target.showCardHolderNameField) {
                            val holderName = target.cardholderName
                            if (holderName == null || holderName.isBlank()) {
                                InvalidResult(validator.resourceManager.getString(2131953225))
                            } else {
                                valid
                            }
                        } else {
                            valid
                        }
                        when (result) {
                            is InvalidResult -> {
                                targetState.update {
                                    ChatStateCopier.withReceiver(it, ErrorState(result.message))
                                }
                                false
                            }
                            NoValidationError -> true
                        }
                    } else {
                        false
                    }
                    isTargetValid = isCardNumberValid && isHolderNameValid
                } else {
                    isTargetValid = target is SavedCardState
                }
                // An amount already in ErrorState leaves isAmountValid false. Otherwise the
                // validator checks the source amount, together with the target amount for
                // multi-currency.
                when (val amount = amountState.value) {
                    is SingleCurrencyAmountState -> if (amount.state !is ErrorState) {
                        when (val result = validator.validateAmount(amount.sourceAmount, null)) {
                            is InvalidResult -> {
                                analyticsGateway.sendEvent(
                                    AnalyticsEventImpl(
                                        settings,
                                        "transfers_checkout_select_account",
                                        "transferAmount",
                                        errorText = result.message
                                    )
                                )
                                updateAmountState(state = ErrorState(result.message), hasWarning = false)
                                isAmountValid = false
                            }
                            NoValidationError -> isAmountValid = true
                        }
                    }
                    is MultiCurrencyAmountState -> if (amount.state !is ErrorState) {
                        when (val result = validator.validateAmount(amount.sourceAmount, amount.targetAmount)) {
                            is InvalidResult -> {
                                analyticsGateway.sendEvent(
                                    AnalyticsEventImpl(
                                        settings,
                                        "transfers_checkout_select_account",
                                        "transferAmount",
                                        errorText = result.message
                                    )
                                )
                                updateAmountState(state = ErrorState(result.message), hasWarning = false)
                                isAmountValid = false
                            }
                            NoValidationError -> isAmountValid = true
                        }
                    }
                }
                // The target is read again inside the coroutine, so the request uses the state as
                // it is when the coroutine runs.
                if (isTargetValid && isAmountValid) {
                    viewModelScope.launch {
                        val currentTarget = targetState.value
                        submitTransfer(
                            model,
                            amountState.value as? MultiCurrencyAmountState,
                            currentTarget as? CardAccount,
                            currentTarget as? PhoneAccount,
                            currentTarget as? SavedCardState,
                            feeState.value,
                            tabState.value
                        )
                    }
                }
            }
            is MessageFieldEdited -> updateMessage(message = intent.message)
        }
    }

    /**
     * Sets the label to zero in the button's currency while keeping the rest of the button state.
     * It does nothing before updateSubmitButton has created a state.
     */
    fun resetSubmitButtonAmount() {
        balanceLabelState.update { state ->
            if (state != null) {
                val zero = BigDecimal.ZERO
                val currency = transfersModel.validateActionData.label
                val text = labelFormatter.formatLabel(currency, zero)
                state.copy(text = text)
            } else {
                null
            }
        }
    }

    /**
     * Only switches between LOADING and DEFAULT on an existing overlay, keeping its other fields.
     */
    fun setLoading(isLoading: Boolean) {
        loadingOverlayState.update { state ->
            state?.copy(state = if (isLoading) InternationalScreenState.LOADING else InternationalScreenState.DEFAULT)
        }
    }

    /**
     * The label shows the amount total plus the current fee. For example, a total of 100 and a fee
     * of 1.5 gives 101.5, formatted with the button's currency label. The button is always
     * enabled. Because it reads feeState, callers must call recalculateFee first.
     */
    fun updateSubmitButton() {
        val total = when (val value = amountState.value) {
            is SingleCurrencyAmountState -> amountCalculationUseCase.sum(value.totalAmount, feeState.value.totalFee)
            is MultiCurrencyAmountState -> amountCalculationUseCase.sum(value.totalAmount, feeState.value.totalFee)
        }
        val currency = transfersModel.validateActionData.label
        val text = labelFormatter.formatLabel(currency, total)
        val buttonState = ButtonUiState(text, true)
        viewModelScope.launch { balanceLabelState.emit(buttonState) }
    }

    /**
     * Computes the percentage part as amount times percent over 100 and combines it with the
     * minimum through CurrencyFormatter.max. For example, 1000 at 1.5 percent gives 15. A missing
     * percent or minimum counts as zero. Dividing by 100 always terminates, so the unscaled
     * BigDecimal divide is exact and does not throw. The submit label is not refreshed here.
     */
    fun recalculateFee(amount: BigDecimal?) {
        feeState.update { state ->
            val feeModel = state.feeUiModel
            val fee = Fee(feeModel.title, feeModel.min, feeModel.percent)
            // A null amount is charged as zero, so only the minimum fee remains.
            val baseAmount = amount ?: BigDecimal.ZERO
            val percent = fee.percent ?: BigDecimal.ZERO
            val percentFee = baseAmount.multiply(percent).divide(BigDecimal(100))
            val fixedAmount = fee.min ?: BigDecimal.ZERO
            val totalFee = CurrencyFormatter.max(percentFee, fixedAmount)
            FeeUiState(state.feeUiModel, totalFee)
        }
    }
}
