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
import confirmation.ConfirmationUiModel
import app.contacts2.ContactSuccess
import app.contacts2.EmptyResult
import app.events3.ScreenEvent
import app.deferred.events.ReadContactsRequest
import app.deferred.events.ScanCardRequest
import app.deferred.events.ShowAccountSelect
import app.deferred.events.ShowBankSelect
import app.deferred.events.ShowError
import app.deferred.events.ShowFee
import entities.Fee
import entities.RecipientEntity
import errormapping.toDialogUiModel
import errormapping.toPaySystemIconUrl
import app.ui.state.BottomSheetState
import app.ui.state.AlertState
import app.ui.state.FieldKey
import app.ui.state.FieldState
import events.CheckoutAnalyticsEvent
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
import mappers.toAccountRequest
import mappers.toAccountUiModel
import mapping.toAlertUiModel
import mapping.toBottomSheet
import mapping.toCommissionUiModel
import mapping.toCountryEntity
import mapping.toCurrencyEntity
import mapping.toCurrencyUiModel
import mapping.toDetailsUiModel
import mapping.toRateEntity
import mapping.toRateUiModel
import mapping.toRateUiModels
import mapping.toRecipientUiModel
import mapping.toStatusUiModel
import models.AmountUiModel
import app.international.ui.CurrencyUiModel
import app.international.ui.ExchangeRateUiModel
import models.InputSource
import app.international.ui.InternationalTransferUiModel
import models.ReceiptUiModel
import models.RecipientBankUiModel
import models.RegisteredTransferUiModel
import money.FeeMath
import mvi.UiIntent
import rates.findRate
import requisites.PaySystem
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
import tabs.CategoryTabExtUiModel
import tabs.CategoryTabUiModel
import tabs.PaySystemUiModel
import tabs.TabType
import types.TransferType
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

class TransfersViewModel(
    val transfersModel: InternationalTransferUiModel,
    private val settings: TransferAnalyticsData?,
    val savedStateHandle: SavedStateHandle,
    private val getPaySystemIcon: GetPaySystemIconUseCase,
    val dynamicBottomSheetUseCase: PreferencesHolder,
    private val calculationFeeUseCase: CalculationFeeUseCase,
    private val amountCalculationUseCase: AmountCalculationUseCase,
    val cardValidationUseCase: TransferCheckUseCase,
    val phoneValidationUseCase: PhoneValidationUseCase,
    private val registerTransferUseCase: RegisterTransferUseCase,
    private val localValidatorGateway: AmountValidator,
    private val labelFormatter: LabelFormatter,
    private val viewsMapper: ViewsMapper,
    val targetStateUpdater: ChatStateCopier,
    private val analyticsGateway: MultiProviderEventTracker
) : ViewModel() {

    val loadingOverlayState = MutableStateFlow<InternationalScreenUiState?>(null)
    val loadingOverlayFlow: StateFlow<InternationalScreenUiState?> = loadingOverlayState.asStateFlow()

    val selectedAccountState: MutableStateFlow<SourceUiState?> =
        MutableStateFlow<SourceUiState?>(null)
    val selectedAccountFlow: StateFlow<SourceUiState?> = selectedAccountState.asStateFlow()

    /**
     * Restores the target restored after process death. It is null on a fresh screen until Invoked
     * builds it.
     */
    val targetState: MutableStateFlow<AccountBase?> =
        MutableStateFlow(savedStateHandle.get<AccountBase>("kz.garroro.mobile.international_transfers.presentation.viewmodels#TargetState"))
    val targetStateFlow: StateFlow<AccountBase?> = targetState.asStateFlow()

    /**
     * With no saved amount, the screen starts in single-currency mode. Validation switches it to
     * multi-currency.
     */
    val amountState: MutableStateFlow<FieldType> =
        MutableStateFlow<FieldType>(
            savedStateHandle.get<FieldType>("kz.garroro.mobile.international_transfers.presentation.viewmodels#AmountState")
                ?: SingleCurrencyAmountState()
        )
    val amountStateFlow: StateFlow<FieldType> = amountState.asStateFlow()

    val tabState: MutableStateFlow<MessageUiState> =
        MutableStateFlow(MessageUiState(null, false))
    val tabStateFlow: StateFlow<MessageUiState> = tabState.asStateFlow()

    val feeState: MutableStateFlow<FeeUiState> =
        MutableStateFlow(FeeUiState(transfersModel.fee, BigDecimal.ZERO))
    val feeStateFlow: StateFlow<FeeUiState> = feeState.asStateFlow()

    private val balanceLabelState: MutableStateFlow<ButtonUiState?> =
        MutableStateFlow(null)
    val balanceLabelStateFlow: StateFlow<ButtonUiState?> = balanceLabelState.asStateFlow()

    var requestCounter: Int = 0
    /**
     * Effects have no replay. If nothing is collecting when an effect is emitted, it is dropped,
     * and it is not shown later.
     */
    val effects: MutableSharedFlow<ScreenEvent> = MutableSharedFlow()
    val effectsFlow: SharedFlow<ScreenEvent> = effects.asSharedFlow()

    private val tabs = transfersModel.category.tabs

    private suspend fun onCardValidated(
        result: CardTransferComplete,
        cardNumber: String?,
        paySystem: PaySystemUiModel?
    ) {
        // Loading is cleared before the state updates, so the button is enabled again even if
        // mapping later fails.
        setLoading(false)
        targetState.update {
            val recipient = result.targetRecipient?.toRecipientUiModel()
            targetStateUpdater.updateCardAccount(
                it,
                cardNumber,
                result.cardholderName,
                result.showCardHolderNameField,
                recipient,
                ValidationValid,
                InputSource.from(result.requisiteInputMethod),
                paySystem,
                result.cardToken
            )
        }
        val category = result.cardValidatedModel
        updateMessage(isVisible = category.showMessageField)
        val rates = result.displayRates.toRateUiModels()
        val selectedRate = result.selectedRate
        // With no selected rate, the rated amount is zero rather than null.
        val ratedAmount = selectedRate?.rate ?: BigDecimal.ZERO
        val targetCurrency = category.currency.toCurrencyUiModel()
        val sourceAmount = amountState.value.sourceAmount
        val targetAmount = result.targetAmount
        val totalAmount = amountCalculationUseCase.calculateTotalAmount(result.sourceAmount, targetAmount, selectedRate)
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
        // The fee is recalculated after the new amount is emitted, so it reads the amount just
        // stored.
        recalculateFee(amountState.value.sourceAmount)
    }

    private suspend fun onCardValidationFailed(failure: CardTransferError, paySystem: PaySystemUiModel?) {
        when (val error = failure.errorType) {
            is AlertState -> {
                effects.emit(ShowError(error.alertModel.toDialogUiModel()))
                targetState.update {
                    targetStateUpdater.updateCardAccount(
                        it,
                        failure.cardNumber,
                        null,
                        false,
                        null,
                        ErrorState(failure.defaultErrorText),
                        null,
                        paySystem,
                        null
                    )
                }
            }
            is BottomSheetState -> effects.emit(ScreenEffect.ShowBottomSheet(error.backdropModel.toAlertUiModel().toBottomSheet()))
            is FieldState -> {
                analyticsGateway.sendEvent(
                    CheckoutAnalyticsEvent(
                        settings,
                        "transfers_checkout_select_account",
                        "targetCardNumberEmpty",
                        errorMessage = error.validationMessage
                    )
                )
                targetState.update {
                    targetStateUpdater.updateCardAccount(
                        it,
                        failure.cardNumber,
                        null,
                        false,
                        null,
                        ErrorState(error.validationMessage),
                        null,
                        paySystem,
                        null
                    )
                }
            }
        }
    }

    private suspend fun onPhoneValidated(result: Complete) {
        setLoading(false)
        val recipients = result.banks.map { it.recipientModel.toRecipientUiModel() }
        targetState.update {
            val selectedBank = result.selectedBank
            val recipient = selectedBank.recipientModel.toRecipientUiModel()
            val inputSource = InputSource.from(result.requisiteInputMethod)
            val banks = result.banks.map { bank ->
                RecipientBankUiModel(
                    bank.bankName,
                    bank.recipientModel.toRecipientUiModel(),
                    bank.currency.toCurrencyUiModel(),
                    bank.showMessageField,
                    bank.exchangeRates.map { rate -> rate.toRateUiModel() }
                )
            }
            targetStateUpdater.updatePhoneAccount(
                it,
                ValidationValid,
                result.phoneNumber,
                recipient,
                recipients,
                inputSource,
                banks,
                selectedBank.bankName
            )
        }
        val rates = result.rates.toRateUiModels()
        val selectedRate = result.selectedRate
        val ratedAmount = selectedRate?.rate ?: BigDecimal.ZERO
        // Without a selected rate, both currencies become EMPTY rather than null.
        val targetCurrency = selectedRate?.toRateUiModel()?.targetCurrency ?: CurrencyUiModel.EMPTY
        val sourceCurrency = selectedRate?.toRateUiModel()?.sourceCurrency ?: CurrencyUiModel.EMPTY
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
        // Message visibility follows the bank chosen by validation, not the category.
        tabState.update { MessageUiState(it.message, result.selectedBank.showMessageField) }
    }

    private suspend fun onPhoneValidationFailed(failure: PhoneValidationError) {
        when (val error = failure.errorType) {
            is AlertState -> {
                effects.emit(ShowError(error.alertModel.toDialogUiModel()))
                targetState.update {
                    targetStateUpdater.updatePhoneAccount(
                        it,
                        ErrorState(failure.defaultErrorText),
                        failure.phoneNumber,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
            is BottomSheetState -> effects.emit(ScreenEffect.ShowBottomSheet(error.backdropModel.toAlertUiModel().toBottomSheet()))
            is FieldState -> {
                targetState.update {
                    targetStateUpdater.updatePhoneAccount(
                        it,
                        ErrorState(error.validationMessage),
                        failure.phoneNumber,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
        }
    }

    private suspend fun registerTransfer(
        model: InternationalTransferUiModel,
        amount: MultiCurrencyAmountState?,
        cardAccount: CardAccount?,
        phoneAccount: PhoneAccount?,
        requisiteAccount: SavedCardState?,
        fee: FeeUiState,
        message: MessageUiState?
    ) {
        setLoading(true)
        val sourceAccount = model.sourceAccount.toAccountRequest()
        val targetAccount = model.targetAccount.toAccountRequest()
        val totalFee = fee.totalFee
        val sourceCurrency = model.sourceAccount.currency.toCurrencyEntity()
        val sourceAmount = amount?.sourceAmount ?: BigDecimal.ZERO
        val targetAmount = amount?.targetAmount ?: BigDecimal.ZERO
        val ratedAmount = amount?.ratedAmount ?: BigDecimal.ZERO
        val totalAmount = amount?.totalAmount ?: BigDecimal.ZERO
        // The input source is taken from the first account present, in this order: card, phone,
        // requisite.
        val inputSource = cardAccount?.inputSource ?: phoneAccount?.inputSource ?: requisiteAccount?.inputSource
        val currencyCode = model.transferInfo.currencyCode
        val messageText = message?.message
        val targetCurrency = amount?.targetCurrency?.toCurrencyEntity()
        val cardNumber = cardAccount?.cardNumber
        val phoneNumber = phoneAccount?.phoneNumber
        // Locale.ROOT keeps the uppercasing independent of the device language. For example, it
        // avoids the Turkish dotted capital I.
        val holderName = cardAccount?.holderName?.uppercase(Locale.ROOT)
        val recipientName = phoneAccount?.recipientName ?: cardAccount?.recipientName ?: requisiteAccount?.recipientName
        val firstName = cardAccount?.firstName
        val lastName = cardAccount?.lastName
        val paySystem = cardAccount?.paySystem?.let {
            // A blank icon URL is sent as null.
            val iconUrl = if (it.iconUrl.isBlank()) null else it.iconUrl
            PaySystem(it.name, it.regex, iconUrl)
        }
        val country = phoneAccount?.country?.toCountryEntity()
        // The phone recipient wins over the card recipient when both exist.
        val recipient = phoneAccount?.recipient?.let { RecipientEntity(it.id, it.title, it.logo) }
            ?: cardAccount?.recipient?.let { RecipientEntity(it.id, it.title, it.logo) }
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
        when (val result = registerTransferUseCase.execute(params)) {
            is TransferSuccess -> {
                setLoading(false)
                val category = model.category
                val transfer = result.validateTransferResponse
                val receipt = transfer.receipt
                val transferUiModel = RegisteredTransferUiModel(
                    transfer.sourceAccount.toAccountUiModel(),
                    transfer.targetAccount.toAccountUiModel(),
                    transfer.transferId,
                    transfer.commission?.toCommissionUiModel(),
                    ReceiptUiModel(receipt.title, receipt.subtitle, receipt.params),
                    transfer.details?.toDetailsUiModel(),
                    transfer.alert.toAlertUiModel(),
                    transfer.description,
                    transfer.operationId,
                    transfer.status.toStatusUiModel(),
                    transfer.extras
                )
                val parameters = result.parameters
                val targetAmountUiModel = AmountUiModel(parameters.targetAmount, parameters.targetCurrency.toCurrencyUiModel())
                val fixedFee = parameters.fee
                val feeUiModel = AmountUiModel(fixedFee, parameters.sourceCurrency.toCurrencyUiModel())
                val parametersSourceAccount = parameters.sourceAccount
                val debitAmount = result.debitAmount
                val debitUiModel = AmountUiModel(debitAmount, parametersSourceAccount.currency.toCurrencyUiModel())
                // The shown total is the debit amount plus the fixed fee returned by registration,
                // in the source account's currency.
                val totalWithFee = amountCalculationUseCase.sum(debitAmount, fixedFee)
                val totalUiModel = AmountUiModel(totalWithFee, parametersSourceAccount.currency.toCurrencyUiModel())
                val confirmationReceipt = transfer.receipt
                val confirmation = ConfirmationUiModel(
                    category,
                    transferUiModel,
                    targetAmountUiModel,
                    feeUiModel,
                    debitUiModel,
                    totalUiModel,
                    transfer.operationId,
                    transfer.details?.toDetailsUiModel(),
                    TransferType.BY_CARD,
                    null,
                    transfer.targetAccount.number,
                    parameters.paySystem?.name,
                    parameters.country?.code,
                    parameters.recipientName,
                    transfer.alert.toAlertUiModel(),
                    transfer.commission?.toCommissionUiModel(),
                    model.transferInfo,
                    ReceiptUiModel(confirmationReceipt.title, confirmationReceipt.subtitle, confirmationReceipt.params),
                    emptyMap()
                )
                effects.emit(ScreenEffect.OpenConfirmation(confirmation, transfer.title, transfer.subtitle))
            }
            is TransferError -> {
                setLoading(false)
                when (val error = result.errorType) {
                    is AlertState -> effects.emit(ShowError(error.alertModel.toDialogUiModel()))
                    is BottomSheetState -> effects.emit(ScreenEffect.ShowBottomSheet(error.backdropModel.toAlertUiModel().toBottomSheet()))
                    is FieldState -> when (error.key) {
                        FieldKey.TARGET_CARD_HOLDER_NAME -> targetState.update {
                            targetStateUpdater.withHolderNameState(it, ErrorState(error.validationMessage))
                        }
                        FieldKey.TRANSFER_AMOUNT -> {
                            val errorMessage = error.validationMessage
                            // A blank amount error message leaves the amount field unchanged.
                            if (!errorMessage.isNullOrBlank()) {
                                updateAmountState(state = ErrorState(errorMessage), hasWarning = false)
                            }
                        }
                        FieldKey.PHONE_NUMBER -> {
                            targetState.update {
                                targetStateUpdater.withPhoneNumberState(it, ErrorState(error.validationMessage))
                            }
                            // After a phone number error, the recipient is replaced with the one
                            // from the failure. It becomes null when none is returned.
                            targetState.update {
                                targetStateUpdater.withRecipient(it, result.recipient?.toRecipientUiModel())
                            }
                        }
                        FieldKey.TARGET_CARD_NUMBER -> targetState.update {
                            targetStateUpdater.withCardNumberState(it, ErrorState(error.validationMessage))
                        }
                        null -> Unit
                    }
                }
            }
        }
    }

    private fun trackTabSelected(extType: String) {
        val categoryId = transfersModel.category.id
        val analyticsData = settings
        val isRepeat = analyticsData?.isRepeat
        val referrer = analyticsData?.referrer
        // Tab types other than card, phone and qr are tracked with a null transfer type.
        val transferType = when (extType) {
            "card" -> "by_card"
            "phone" -> "by_phone"
            "qr" -> "by_qr"
            else -> null
        }
        val extraParams = analyticsData?.extraParams ?: emptyMap()
        val contextParams = analyticsData?.analyticsContext?.toParams() ?: emptyMap()
        analyticsGateway.sendEvent(
            CheckoutAnalyticsEvent(categoryId, transferType, referrer, isRepeat, extraParams, contextParams)
        )
    }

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
        // hasWarning is not merged like the other fields. Every call that omits it resets the
        // warning to false.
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

    private fun updateMessage(isVisible: Boolean? = null, message: String? = null) {
        tabState.update { state ->
            state.copy(
                message = message ?: state.message,
                isVisible = isVisible ?: state.isVisible
            )
        }
    }

    fun buildTabsState(index: Int, tabs: List<CategoryTabUiModel>, account: AccountUiModel?): AccountBase {
        val selectedType = tabs[index].type
        // An unknown tab type falls back to the card tab. first() below throws if the category has
        // no tab of the resolved type.
        val tabType = TabType.entries.firstOrNull { it.value == selectedType } ?: TabType.CARD
        val tab = tabs.first { it.type == tabType.value }
        val tabExt: CategoryTabExtUiModel = when (tabType) {
            TabType.CARD -> tab.ext as CategoryTabExtUiModel.CardTabUiModel
            TabType.PHONE -> tab.ext as CategoryTabExtUiModel.PhoneTabUiModel
            TabType.QR -> tab.ext as CategoryTabExtUiModel.QrTabUiModel
        }
        val valid = ValidationValid
        val category = transfersModel.category
        return when (tabExt) {
            is CategoryTabExtUiModel.CardTabUiModel -> {
                val cardTab = category.cardTab()
                val title = cardTab?.title
                val requisite = account?.requisite
                val inputSource = InputSource.from(account?.inputSourceCode)
                CardAccount(
                    title, valid, null, false, null, valid, null, inputSource, requisite, null, null, null
                )
            }
            is CategoryTabExtUiModel.QrTabUiModel -> {
                val qrTab = category.tabs.firstOrNull { it.type == "qr" }
                val url = qrTab?.let { (it.ext as CategoryTabExtUiModel.QrTabUiModel).url }
                QRAccount(url ?: "")
            }
            is CategoryTabExtUiModel.PhoneTabUiModel -> {
                val phoneTab = category.phoneTab()
                val countries = phoneTab?.let { (it.ext as CategoryTabExtUiModel.PhoneTabUiModel).countries }
                    ?: emptyList()
                // first() throws unless exactly one country is marked selected. At least one must
                // be marked in the category data.
                val country = countries.first { it.isSelected }
                val title = phoneTab?.title
                val requisite = account?.requisite
                val inputSource = InputSource.from(account?.inputSourceCode)
                PhoneAccount(
                    title, country, valid, null, emptyList(), inputSource, requisite, emptyList(), null
                )
            }
        }
    }

    fun onIntent(intent: UiIntent) {
        val model = transfersModel
        when (intent) {
            Invoked -> {
                viewModelScope.launch {
                    loadingOverlayState.value = InternationalScreenUiState(InternationalScreenState.DEFAULT, model.category.title)
                }
                val sourceAccount = model.sourceAccount
                viewModelScope.launch {
                    // A target restored from SavedStateHandle is kept. Only a fresh screen gets
                    // the first tab's default state.
                    if (targetState.value == null) {
                        targetState.value = buildTabsState(0, model.category.tabs, sourceAccount)
                    }
                }
                viewModelScope.launch {
                    dynamicBottomSheetUseCase.load(model.category.id)?.let {
                        effects.emit(ScreenEffect.ShowBottomSheet(it))
                    }
                }
                recalculateFee(amountState.value.sourceAmount)
                updateMessage(isVisible = model.isMessageVisible)
                updateSubmitButton()
                // Every target and amount emission is written back under the same keys used in the
                // constructor. That is how the state survives process death. StateFlow replays its
                // current value, so the first write happens at once.
                viewModelScope.launch {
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
                val index = intent.index
                viewModelScope.launch {
                    val categoryTabs = model.category.tabs
                    trackTabSelected(categoryTabs[index].type)
                    targetState.value = buildTabsState(index, categoryTabs, model.sourceAccount)
                }
            }
            is CardFieldChanged -> {
                val cardTab = model.category.cardTab()
                if (cardTab != null) {
                    val cardTabExt = cardTab.ext as CategoryTabExtUiModel.CardTabUiModel
                    // These literal input-source codes go to the validation use case. Clipboard
                    // input is told apart from typed input.
                    val inputSource = if (intent.isFromClipboard) "card-clipboard" else "manual-card"
                    val cardAccount = targetState.value as? CardAccount
                    val cardNumber = intent.cardNumber
                    // A blank or null number gets no pay system. Otherwise the first configured
                    // system whose regex matches anywhere in the number is used.
                    val paySystem = if (cardNumber != null && !cardNumber.isBlank()) {
                        cardTabExt.paySystems
                            .firstOrNull { Regex(it.regex ?: "*").containsMatchIn(cardNumber) }
                            ?.let { PaySystemUiModel(it.name, it.regex, it.iconUrl.toPaySystemIconUrl()) }
                    } else {
                        null
                    }
                    setLoading(true)
                    val isFinished = intent.isFinished
                    viewModelScope.launch {
                        when (val result = cardValidationUseCase.validate(cardAccount, inputSource, cardTabExt, cardNumber, isFinished)) {
                            is CardTransferComplete -> onCardValidated(result, cardNumber, paySystem)
                            is CardTransferError -> onCardValidationFailed(result, paySystem)
                        }
                    }
                }
            }
            is PhoneFieldChanged -> {
                val phoneTab = model.category.phoneTab()
                if (phoneTab != null) {
                    val phoneTabExt = phoneTab.ext as CategoryTabExtUiModel.PhoneTabUiModel
                    val inputSource = if (intent.isFromClipboard) "phone-clipboard" else null
                    // The cast throws unless the phone tab is active when a phone edit arrives.
                    val phoneAccount = targetState.value as PhoneAccount
                    setLoading(true)
                    val phoneNumber = intent.phoneNumber
                    val isFinished = intent.isFinished
                    viewModelScope.launch {
                        when (val result = phoneValidationUseCase.validate(phoneNumber, isFinished, phoneTabExt, phoneAccount, inputSource)) {
                            is Complete -> onPhoneValidated(result)
                            is PhoneValidationError -> onPhoneValidationFailed(result)
                        }
                    }
                }
            }
            PhoneCountriesInvoked -> {
                val countries = model.category.phoneTab()?.let {
                    (it.ext as CategoryTabExtUiModel.PhoneTabUiModel).countries
                }
                val phoneAccount = targetState.value as? PhoneAccount
                val selectedCountry = phoneAccount?.country
                if (countries != null) {
                    viewModelScope.launch {
                        effects.emit(ShowAccountSelect(countries, selectedCountry))
                    }
                }
            }
            PhoneBanksInvoked -> {
                val phoneAccount = targetState.value as? PhoneAccount
                if (phoneAccount != null) {
                    val recipients = phoneAccount.recipients
                    if (recipients != null) {
                        val recipient = phoneAccount.recipient
                        viewModelScope.launch {
                            effects.emit(ShowBankSelect(recipients, recipient))
                        }
                    }
                }
            }
            is PhoneCountrySelected -> targetState.update { targetStateUpdater.withCountry(it, intent.country) }
            is BankSelected -> {
                val phoneAccount = targetState.value as? PhoneAccount
                val banks = phoneAccount?.banks
                if (banks != null) {
                    val recipient = intent.recipient
                    // The bank is matched by recipient equality. An unknown recipient leaves all
                    // state unchanged.
                    val bank = banks.firstOrNull { it.recipient == recipient }
                    if (bank != null) {
                        val rates = bank.rates
                        val rate = findRate(rates, bank.currency)
                        targetState.update { targetStateUpdater.withRecipient(it, recipient) }
                        targetState.update { state ->
                            (state as? PhoneAccount)?.copy(selectedBankName = bank.name) ?: state
                        }
                        updateAmountState(
                            sourceCurrency = rate?.sourceCurrency,
                            targetCurrency = rate?.targetCurrency,
                            rates = rates,
                            ratedAmount = rate?.rate
                        )
                    }
                }
            }
            PickContactClicked -> viewModelScope.launch { effects.emit(ReadContactsRequest) }
            ScanCardClicked -> viewModelScope.launch { effects.emit(ScanCardRequest) }
            is CardScanned -> {
                val scanResult = intent.result
                val isFinished = intent.isFinished
                viewModelScope.launch {
                    // A scanned card is re-sent as a card field change, always marked as not from
                    // the clipboard.
                    onIntent(CardFieldChanged(scanResult.cardNumber, isFinished, false))
                }
            }
            is ContactPicked -> when (val result = intent.result) {
                is ContactSuccess -> {
                    targetState.update { targetStateUpdater.withPhoneNumber(it, result.contact.phoneNumber) }
                    targetState.update { targetStateUpdater.withInputSource(it, InputSource.PICK_CONTACT) }
                }
                EmptyResult -> Unit
            }
            is SourceAmountChanged -> {
                val amount = intent.amount
                when (val value = amountState.value) {
                    is MultiCurrencyAmountState -> {
                        // The rate is looked up by the current target currency. A missing rate is
                        // passed on as null to the calculation.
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
                recalculateFee(amountState.value.sourceAmount)
                updateSubmitButton()
            }
            is CardholderEdited -> {
                targetState.update { targetStateUpdater.withHolderNameState(it, ValidationValid) }
                targetState.update { targetStateUpdater.withHolderName(it, intent.holderName) }
            }
            is CurrencyItemClicked -> {
                when (val value = amountState.value) {
                    is MultiCurrencyAmountState -> {
                        val index = intent.index
                        val rate = value.rates?.getOrNull(index)
                        // A rate with a description only opens its info. A rate without one
                        // becomes the selected rate and zeroes all three amounts.
                        if (rate?.description == null) {
                            val ratedAmount = rate?.rate ?: BigDecimal.ZERO
                            val targetCurrency = rate?.targetCurrency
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
                // The fee and the button label are reset even when only the rate info was shown.
                recalculateFee(amountState.value.sourceAmount)
                resetSubmitButtonAmount()
            }
            FeeLinkClicked -> {
                val categoryId = model.category.id
                val bannerId = settings?.analyticsContext?.banner?.id
                analyticsGateway.sendEvent(FeeLinkClickEvent(categoryId, bannerId = bannerId))
                viewModelScope.launch { effects.emit(ShowFee(model.fee)) }
            }
            SubmitButtonInvoked -> {
                val target = targetState.value
                val valid = NoValidationError
                val validator = localValidatorGateway
                // This stays false when the amount field is already Invalid. That blocks
                // submission without running the validator again.
                var isAmountValid = false
                val isTargetValid: Boolean
                if (target is PhoneAccount) {
                    isTargetValid = if (target.phoneNumberState !is ErrorState) {
                        val mask = target.country.mask
                        val resources = validator.resources
                        val phoneNumber = target.phoneNumber
                        val result: ValidationResult = if (phoneNumber != null && !phoneNumber.isBlank()) {
                            // The expected digit count is the count of the mask's most frequent character.
                            val digitsCount = mask?.let { phoneMask ->
                                phoneMask.filterNot { it.isWhitespace() }
                                    .groupingBy { it }
                                    .eachCount()
                                    .maxByOrNull { it.value }
                                    ?.value
                            }
                            // A phone number passes only when its length equals the count of the
                            // mask's most frequent non-space character. For example, the mask "###
                            // ### ## ##" has ten '#', so exactly ten characters are needed. A null
                            // mask never passes.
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
                                analyticsGateway.sendEvent(
                                    CheckoutAnalyticsEvent(
                                        settings,
                                        "transfers_checkout_select_account",
                                        "phoneNumberEmpty",
                                        errorMessage = result.message
                                    )
                                )
                                targetState.update {
                                    targetStateUpdater.withPhoneNumberState(it, ErrorState(result.message))
                                }
                                false
                            }
                            NoValidationError -> true
                        }
                    } else {
                        false
                    }
                } else if (target is CardAccount) {
                    val isCardNumberValid = if (target.cardNumberState !is ErrorState) {
                        val resources = validator.resources
                        val cardNumber = target.cardNumber
                        val result: ValidationResult = if (cardNumber != null && !cardNumber.isBlank()) {
                            // Only a card number of exactly 16 characters passes this local check.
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
                                    CheckoutAnalyticsEvent(
                                        settings,
                                        "transfers_checkout_select_account",
                                        "targetCardNumberEmpty",
                                        errorMessage = result.message
                                    )
                                )
                                targetState.update {
                                    targetStateUpdater.withCardNumberState(it, ErrorState(result.message))
                                }
                                false
                            }
                            NoValidationError -> true
                        }
                    } else {
                        false
                    }
                    val isHolderNameValid = if (target.holderNameState !is ErrorState) {
                        val result: ValidationResult = if (target.isHolderNameRequired) {
                            val holderName = target.holderName
                            if (holderName == null || holderName.isBlank()) {
                                InvalidResult(validator.resources.getString(2131953225))
                            } else {
                                valid
                            }
                        } else {
                            valid
                        }
                        when (result) {
                            is InvalidResult -> {
                                targetState.update {
                                    targetStateUpdater.withHolderNameState(it, ErrorState(result.message))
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
                    // A requisite account needs no local check. Any other target, including a QR
                    // tab or no target at all, is never submitted.
                    isTargetValid = target is SavedCardState
                }
                when (val amount = amountState.value) {
                    is SingleCurrencyAmountState -> if (amount.state !is ErrorState) {
                        when (val result = validator.validateAmount(amount.sourceAmount, null)) {
                            is InvalidResult -> {
                                analyticsGateway.sendEvent(
                                    CheckoutAnalyticsEvent(
                                        settings,
                                        "transfers_checkout_select_account",
                                        "transferAmount",
                                        errorMessage = result.message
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
                                    CheckoutAnalyticsEvent(
                                        settings,
                                        "transfers_checkout_select_account",
                                        "transferAmount",
                                        errorMessage = result.message
                                    )
                                )
                                updateAmountState(state = ErrorState(result.message), hasWarning = false)
                                isAmountValid = false
                            }
                            NoValidationError -> isAmountValid = true
                        }
                    }
                }
                // Registration runs only when both checks pass. The target is read again inside
                // the coroutine, so edits made after the tap are used.
                if (isTargetValid && isAmountValid) {
                    viewModelScope.launch {
                        val currentTarget = targetState.value
                        registerTransfer(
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

    fun resetSubmitButtonAmount() {
        balanceLabelState.update { state ->
            if (state != null) {
                val zero = BigDecimal.ZERO
                val currency = transfersModel.transferInfo.currencySymbol
                val text = labelFormatter.format(currency, zero)
                state.copy(text = text)
            } else {
                null
            }
        }
    }

    /**
     * This does nothing until Invoked has created the overlay state.
     */
    fun setLoading(isLoading: Boolean) {
        loadingOverlayState.update { state ->
            state?.copy(state = if (isLoading) InternationalScreenState.LOADING else InternationalScreenState.DEFAULT)
        }
    }

    fun updateSubmitButton() {
        // The button total is the amount total plus the current fee. For example, 5000 plus a fee
        // of 75 shows 5075.
        val total = when (val value = amountState.value) {
            is SingleCurrencyAmountState -> amountCalculationUseCase.sum(value.totalAmount, feeState.value.totalFee)
            is MultiCurrencyAmountState -> amountCalculationUseCase.sum(value.totalAmount, feeState.value.totalFee)
        }
        val currency = transfersModel.transferInfo.currencySymbol
        val text = labelFormatter.format(currency, total)
        val buttonState = ButtonUiState(text, true)
        viewModelScope.launch { balanceLabelState.emit(buttonState) }
    }

    fun recalculateFee(amount: BigDecimal?) {
        // The total fee is always recomputed from the original fee model, never from the previous
        // total. Repeated calls with the same amount therefore give the same result.
        feeState.update { state ->
            val feeModel = state.feeUiModel
            val fee = Fee(feeModel.currencyCode, feeModel.fixedAmount, feeModel.percent)
            // A null amount is charged as zero, so only the fixed part of the fee remains.
            val baseAmount = amount ?: BigDecimal.ZERO
            val percent = fee.percent ?: BigDecimal.ZERO
            // The percent is stored as a whole-number percentage, so it is divided by 100. For
            // example, an amount of 5000 at 1.5 gives 5000 × 1.5 / 100 = 75. Because 100 factors
            // into 2s and 5s only, this exact BigDecimal division always ends and never throws for
            // a non-terminating result.
            val percentFee = baseAmount.multiply(percent).divide(BigDecimal(100))
            val fixedAmount = fee.fixedAmount ?: BigDecimal.ZERO
            val totalFee = FeeMath.combine(percentFee, fixedAmount)
            FeeUiState(state.feeUiModel, totalFee)
        }
    }
}
