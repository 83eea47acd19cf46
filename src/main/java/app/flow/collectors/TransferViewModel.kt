/*
 * Holds the state of a money-transfer recipient screen: it builds the starting RecipientUiState
 * and ExchangeData from LaunchTransferData, lets the user switch between transfer by card and by
 * phone, and sends the entered card or phone number to an endpoint taken from the launch category.
 * The UI state lives in stateLiveData and is mirrored in the cardTransfer and phoneTransfer
 * fields; setCardTransfer and setPhoneTransfer keep the field, the flow and SavedStateHandle in
 * step, so later writes should go through them. Each submit method requires the matching
 * focusTarget, clears derived data, cancels an unfinished earlier request of its kind and
 * subscribes a callback on actor. The fee and exchange arithmetic is in companion functions.
 */
package app.flow.collectors

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.call.status.UiHelpers
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.deferred2.AsyncOperation
import app.di4.ComponentHolder
import app.dispatch3.ActorContextElement
import app.holder2.PayloadHolder
import app.input.FlowFactory
import kotlinx.coroutines.flow.MutableStateFlow as MutableStateFlow2
import app.json.JSObject
import kotlin.Lazy as LazyValue
import app.messenger.query.MappingFunction
import app.model16.BankAccount
import app.model16.Fee
import app.model16.FocusTarget
import app.net.headers.HttpClient2
import app.coroutine.AsyncOutcome
import app.parcel9.BankRates
import app.parcel9.ExchangeData
import app.parcel9.ExchangeRate
import app.parcel9.RecipientUiState
import app.payments.barcode.CallbackDispatcher
import app.payments.barcode.LambdaAction
import app.media2.ProfileAdapter
import app.async.mapResult
import app.timer.ProviderFactory
import app.transfer.model3.AmountCurrency
import app.transfer.model3.CardInputTracker
import app.transfer.model3.CardPattern
import app.transfer.model3.CardTab
import app.transfer.model3.DomesticCard
import app.transfer.model3.FeeCalculation
import app.transfer.model3.InternationalByCard
import app.transfer.model3.InternationalByPhone
import app.transfer.model3.LaunchTransferData
import app.transfer.model3.OwnProduct
import app.transfer.model3.PhonePattern
import app.transfer.model3.PhoneTab
import app.transfer.model3.SavedCard
import java.math.BigDecimal
import java.util.regex.Pattern
import kotlin.Pair

class TransferViewModel(
    launchData: LaunchTransferData?,
    internal val savedState: SavedStateHandle,
    private val actor: ActorContextElement,
) : ViewModel() {

    /**
     * Kept so a new submit, or a switch to phone transfer, can cancel an unfinished card request.
     */
    private var cardRequestJob: AsyncOperation<*>? = null
    /**
     * Kept so a new submit, or a switch to card transfer, can cancel an unfinished phone request.
     */
    private var phoneRequestJob: AsyncOperation<*>? = null

    val gatewayLazy: LazyValue<RequisiteCheckRepository> = lazy(ProviderFactory(21))
    /**
     * Seeded once from the saved value at construction; afterwards the flow and the saved entry
     * only stay in step when written through setCardTransfer or setPhoneTransfer.
     */
    val stateLiveData: MutableStateFlow2<RecipientUiState?> = FlowFactory.create(
        savedState.getStateFlow<RecipientUiState?>(TRANSFER_DATA_KEY, null).value
    )

    /**
     * Backed by SavedStateHandle, so values set here survive process recreation.
     */
    val exchangeLiveData: MutableLiveData<ExchangeData> = savedState.getLiveData(EXCHANGE_DATA_KEY)
    val resetLiveData: MutableLiveData<Any?> = MutableLiveData<Any?>()
    /**
     * Starts false; both submit methods post true before sending a request.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val cardClientLiveData: MutableLiveData<Any?> = savedState.getLiveData(CARD_CLIENT_DATA_KEY)

    /**
     * Taken from the launch category's name; null when there is no launch data or category.
     */
    internal val sessionId: String?

    internal var cardTransfer: InternationalByCard? = null

    /**
     * Takes a saved fee if one exists, otherwise the launch fee.
     */
    private val feeStateLiveData: MutableStateFlow2<Fee?> = FlowFactory.create(
        savedState.getStateFlow(FEE_DATA_KEY, launchData?.fee).value
    )

    private var phoneTransfer: InternationalByPhone? = null

    internal var currency: Currency? = null

    init {
        sessionId = launchData?.category?.name
        // Read before the launch block runs, so it only picks up a restored card target, whereas
        // phoneTransfer is read after it and can also see the target built from launch data.
        cardTransfer = stateLiveData.value?.targetAccount as? InternationalByCard

        launchData?.let { data ->
            val ownProduct = data.sourceAccount?.let { acc ->
                val account = BankAccount(acc, true)
                // Product kinds are told apart by their position in the view type enum.
                when (account.viewType.ordinal) {
                    // The chosen product type decides which fields requisiteValue fills: the card
                    // number for DomesticCard and the CVV for SavedCard; any other ordinal leaves
                    // the source account null.
                    0, 4 -> OwnProduct(account, account.requisiteInputMethod)
                    3, 5, 10 -> {
                        DomesticCard(
                            account = account,
                            requisiteInputMethod = account.requisiteInputMethod,
                            cardNumber = account.requisiteValue,
                        )
                    }
                    6 -> SavedCard(
                        account = account,
                        cardCVV = account.requisiteValue,
                        requisiteInputMethod = account.requisiteInputMethod,
                    )
                    else -> null
                }
            }

            var action = data.targetAccount?.let { acc ->
                val account = BankAccount(acc, true)
                ProfileAdapter.createAccountAction(account, account.requisiteInputMethod, null)
            }

            val category = data.category
            val items = category?.items

            // Adds the category's patterns to the target: a phone target gets only the first
            // pattern of the "phone" tab, a card target gets the whole list of the "card" tab;
            // other targets pass through unchanged.
            action = when (action) {
                is InternationalByPhone -> {
                    val phonePattern = items
                        ?.firstOrNull { it.extType == "phone" }
                        ?.ext
                        ?.let { it as? PhoneTab }
                        ?.let { it.patterns.firstOrNull() }
                    action.copy(pattern = phonePattern)
                }
                is InternationalByCard -> {
                    val patterns = items
                        ?.firstOrNull { it.extType == "card" }
                        ?.ext
                        ?.let { it as? CardTab }
                        ?.patterns
                    action.copy(patterns = patterns)
                }
                else -> action
            }

            // The focus follows the kind of target, which later gates submitCardNumber and
            // submitPhoneNumber.
            val focusTarget = when (action) {
                is InternationalByCard -> FocusTarget.BY_CARD
                is InternationalByPhone -> FocusTarget.BY_PHONE
                else -> null
            }

            val uiState = RecipientUiState(
                launch = category,
                sourceAccount = ownProduct,
                targetAccount = action,
                defaultFee = data.fee,
                visible = data.showMessageField,
                message = null,
                focusTarget = focusTarget,
                bottomSheetData = data.bottomSheetData,
                validateActionData = data.validateActionData,
            )
            // Writes only when the flow is still null, so a state restored from SavedStateHandle
            // is not replaced by the launch data.
            stateLiveData.compareAndSet(null, uiState)

            val exchangeRates = data.exchangeRates
            // singleOrNull gives a rate only when exactly one rate matches the target currency;
            // none or several leave it null, which falls back to KZT and zero commission.
            val selectedRate = exchangeRates
                .filter { it.toCurrency.code == data.targetAccount?.currency?.code }
                .singleOrNull()
            val sendAmount = data.amount ?: BigDecimal.ZERO
            val currency = selectedRate?.toCurrency ?: Currency.KZT
            val sendCurrency = AmountCurrency(sendAmount, currency)
            // Example: amount 100 at rate 450 gives a commission of 45000.00 in the rate's source
            // currency.
            val commission = calcCommission(sendAmount, selectedRate)
            // Because the commission is the same product rounded to two places, the difference is
            // only what rounding removed, rescaled to two places.
            val diffCommission = calcDifference(
                commission.amount,
                sendAmount,
                selectedRate,
            )
            // Adding the difference back yields the unrounded product at two decimal places.
            val totalCommission = commission.amount.add(diffCommission)
            val feeInfo = buildFeeInfo(totalCommission, data.fee)

            exchangeLiveData.value = ExchangeData(
                rates = exchangeRates,
                selectedRate = selectedRate,
                sourceAmount = commission,
                targetAmount = sendCurrency,
                feeDetails = feeInfo,
                difference = diffCommission,
            )
        }

        phoneTransfer = stateLiveData.value?.targetAccount as? InternationalByPhone
    }

    /**
     * Returns the patterns of the first category item of type "card", or an empty list when there
     * is no such item or its ext is not a CardTab.
     */
    fun getCards(): List<CardPattern> {
        val category = stateLiveData.value?.launch
        val ext = category
            ?.items
            ?.firstOrNull { it.extType == "card" }
            ?.ext
        return (ext as? CardTab)?.patterns ?: emptyList()
    }

    /**
     * Same lookup as getCards for the "phone" item and PhoneTab.
     */
    fun getPhones(): List<PhonePattern> {
        val category = stateLiveData.value?.launch
        val ext = category
            ?.items
            ?.firstOrNull { it.extType == "phone" }
            ?.ext
        return (ext as? PhoneTab)?.patterns ?: emptyList()
    }

    /**
     * Returns null when no phone pattern or regex is set or nothing matches; a match yields groups
     * 1 and 2, so the pattern's regex must define at least two groups or group() throws.
     */
    fun parsePhoneParts(phoneNumber: String): Pair<String, String>? {
        phoneTransfer?.pattern?.regex?.let { regex ->
            val matcher = Pattern.compile(regex, 34).matcher(phoneNumber)
            if (matcher.find()) {
                UiHelpers.pairIfNotNull(
                    matcher.group(1),
                    matcher.group(2),
                )?.let { (countryCode, operatorCode) ->
                    return Pair(countryCode, operatorCode)
                }
            }
        }
        return null
    }

    /**
     * A null response is ignored; otherwise the rates are shown with zero amounts and the fee
     * minimum as the fee amount.
     */
    fun onExchangeLoaded(exchangeData: BankRates?) {
        exchangeData ?: return

        val exchangeRates = exchangeData.exchangeRates
        val currency = exchangeData.currency
        val selectedRate = exchangeRates
            .filter { it.toCurrency.code == currency.code }
            .singleOrNull()

        // Falls back to the first rate when none, or several, match the currency; first() throws
        // if the rate list is empty.
        val rate = selectedRate ?: exchangeRates.first()
        val fee = stateLiveData.value?.defaultFee

        val sendCurrency = AmountCurrency(BigDecimal.ZERO, currency)
        val commission = AmountCurrency(BigDecimal.ZERO, Currency("\u20b8", "KZT"))
        val feeInfo = FeeCalculation(
            label = fee?.title,
            percent = fee?.percent ?: BigDecimal.ZERO,
            min = fee?.min ?: BigDecimal.ZERO,
            amount = fee?.min ?: BigDecimal.ZERO,
        )

        exchangeLiveData.value = ExchangeData(
            rates = exchangeRates,
            selectedRate = rate,
            sourceAmount = commission,
            targetAmount = sendCurrency,
            feeDetails = feeInfo,
        )
        // Stores the bank data on the phone target and then lets the bank's isActive flag decide
        // visibility.
        setPhoneTransfer(phoneTransfer?.copy(selectedBank = exchangeData))
        val current = stateLiveData.value
        stateLiveData.value = (
            current?.copy(
                visible = exchangeData.isActive,
            )
        )
    }

    /**
     * Ignored unless the card method is focused; a null isValid still proceeds, only an explicit
     * false stops the request.
     */
    fun submitCardNumber(cardNumber: String, requisiteInputMethod: String) {
        val current = stateLiveData.value
        if (current?.focusTarget != FocusTarget.BY_CARD) {
            return
        }

        // With no card target yet, the target from the state is used without the new number.
        setCardTransfer(
            cardTransfer?.copy(cardNumber = cardNumber)
                ?: (stateLiveData.value?.targetAccount as? InternationalByCard),
        )
        clearTransferData()
        if (cardTransfer?.isValid == false) {
            return
        }

        cardRequestJob?.let {
            if (!it.isCompleted()) {
                cardRequestJob?.cancel()
            }
        }

        // Only a number scanned with the camera keeps the account id; typed numbers are looked up
        // without it.
        if (requisiteInputMethod != CardInputTracker.SCAN_CARD_CAMERA) {
            setCardTransfer(cardTransfer?.copy(accountId = null))
        }

        loadingLiveData.postValue(true)

        val category = stateLiveData.value?.launch
        val ext = category
            ?.items
            ?.firstOrNull { it.extType == "card" }
            ?.ext
        // Without a card endpoint no new request is built and the callback is attached to whatever
        // job is already held.
        val endpoint = (ext as? CardTab)?.endpoint

        endpoint?.let {
            // Makes sure the requisite repository is created before the request.
            gatewayLazy.value
            val accountId = cardTransfer?.account?.accountId
            val payload = PayloadHolder().apply {
                this.secondary = "4.5"
                this.primary = JSObject(null as String?).apply {
                    putNonBlankString("cardNumber", cardNumber)
                    putNonBlankString("accountId", accountId)
                    putNonBlankString("requisiteInputMethod", requisiteInputMethod)
                }
                this.tertiary = it
            }
            val request = payload.buildRequest()
            val mappingFunction = MappingFunction(21)
            val httpClient = ComponentHolder.component.httpClient as HttpClient2
            // The raw response is mapped before the callback sees it.
            cardRequestJob = httpClient.executeAsync<Any?>(request, null).mapResult(mappingFunction)
        }

        // The callback receives the input method and number so it can relate the response to this
        // submit.
        val callback = LambdaAction(16, this, requisiteInputMethod, cardNumber)
        cardRequestJob?.subscribe(actor, callback)
    }

    /**
     * Ignored unless the phone method is focused; updating the number also clears derived exchange
     * data before validation.
     */
    fun submitPhoneNumber(completeNumber: String, requisiteInputMethod: String) {
        val current = stateLiveData.value
        if (current?.focusTarget != FocusTarget.BY_PHONE) {
            return
        }

        updatePhoneNumber(completeNumber)
        if (phoneTransfer?.isValid == false) {
            return
        }

        phoneRequestJob?.let {
            if (!it.isCompleted()) {
                phoneRequestJob?.cancel()
            }
        }

        // Example: country code "+7" and number "7011234567" give "+77011234567", sent as
        // "77011234567".
        val phone = phoneTransfer?.pattern?.countryCode + completeNumber
        val phoneNumber = phone.trim().toString().removePrefix("+")

        val category = stateLiveData.value?.launch
        val ext = category
            ?.items
            ?.firstOrNull { it.extType == "phone" }
            ?.ext
        val endpoint = (ext as? PhoneTab)?.endpoint

        endpoint?.let {
            // Makes sure the requisite repository is created before the request.
            gatewayLazy.value
            val payload = PayloadHolder().apply {
                this.secondary = "4.5"
                this.primary = JSObject(null as String?).apply {
                    putNonBlankString("phoneNumber", phoneNumber)
                    putNonBlankString("requisiteInputMethod", requisiteInputMethod)
                }
                this.tertiary = it
            }
            val request = payload.buildRequest()
            val mappingFunction = MappingFunction(23)
            val httpClient = ComponentHolder.component.httpClient as HttpClient2
            phoneRequestJob = httpClient.executeAsync<Any?>(request, null).mapResult(mappingFunction)
        }

        loadingLiveData.postValue(true)
        val callback = CallbackDispatcher(28, this, requisiteInputMethod)
        phoneRequestJob?.subscribe(actor, callback)
    }

    /**
     * Keeps sourceAmount and difference but drops rates, selected rate, target amount and fee
     * details, hides the message field and sends null through cardClientLiveData and
     * resetLiveData; setValue needs the main thread.
     */
    fun clearTransferData() {
        val exchange = exchangeLiveData.value
        exchangeLiveData.value = exchange?.copy(
            rates = emptyList(),
            selectedRate = null,
            targetAmount = null,
            feeDetails = null,
        )
        val current = stateLiveData.value
        stateLiveData.value = (
            current?.copy(
                message = null,
                visible = false,
            )
        )
        cardClientLiveData.setValue(null)
        resetLiveData.setValue(null)
    }

    /**
     * Does nothing without state or a target account; ordinal 0 builds a card target, ordinal 1 a
     * phone target, and any other value returns without changes.
     */
    fun selectTransferMethod(transferMethod: FocusTarget) {
        val current = stateLiveData.value ?: return
        val account = current.targetAccount?.account ?: return
        val ordInt = transferMethod.ordinal

        if (ordInt != 0) {
            if (ordInt != 1) {
                return
            }
            // Cancels the request of the other method so its late response cannot act on the new
            // target.
            cardRequestJob?.cancel()
            // Starts with the first enabled phone pattern, or none.
            val phone = getPhones().firstOrNull { it.isEnabled }
            setPhoneTransfer(
                InternationalByPhone(
                    account = account,
                    pattern = phone,
                )
            )
        } else {
            phoneRequestJob?.cancel()
            setCardTransfer(
                InternationalByCard(
                    account = account,
                    patterns = getCards(),
                )
            )
        }

        // The focus is set after the target so the state copy already contains the new target.
        val updated = stateLiveData.value?.copy(
            focusTarget = transferMethod,
        )
        stateLiveData.value = (updated)
        clearTransferData()
    }

    /**
     * Writes SavedStateHandle as well as the flow, since the flow reads the saved value only at
     * construction; a null state stores null.
     */
    fun setCardTransfer(transfer: InternationalByCard?) {
        val updated = stateLiveData.value?.copy(
            targetAccount = transfer,
        )
        savedState.set(TRANSFER_DATA_KEY, updated)
        stateLiveData.value = (updated)
        cardTransfer = transfer
    }

    fun setPhoneTransfer(transfer: InternationalByPhone?) {
        val updated = stateLiveData.value?.copy(
            targetAccount = transfer,
        )
        savedState.set(TRANSFER_DATA_KEY, updated)
        stateLiveData.value = (updated)
        phoneTransfer = transfer
    }

    /**
     * Resets phone errors along with the number, then clears derived exchange data.
     */
    fun updatePhoneNumber(phoneNumber: String) {
        setPhoneTransfer(
            phoneTransfer?.copy(
                phoneNumber = phoneNumber,
                phoneErrors = emptyList(),
            )
        )
        clearTransferData()
    }

    override fun onCleared() {
        super.onCleared()
        // Sends a final reset signal to anything still observing.
        resetLiveData.value = null
    }

    companion object {
        /**
         * Keys for the SavedStateHandle entries; changing them loses previously saved state.
         */
        private const val TRANSFER_DATA_KEY = "kz.garroro.mobile.TransferLiveData#TransferData"
        private const val EXCHANGE_DATA_KEY = "kz.garroro.mobile.TransferLiveData#ExchangeData"
        private const val CARD_CLIENT_DATA_KEY = "kz.garroro.mobile.TransferLiveData#CardClientData"
        private const val FEE_DATA_KEY = "kz.garroro.mobile.transfers.model.Fee#FeeData"

        /**
         * Returns null without a fee; the percent fee is amount × percent / 100, which divides
         * exactly because 100 has only 2 and 5 as factors, so no rounding mode is needed.
         */
        fun buildFeeInfo(amount: BigDecimal, fee: Fee?): FeeCalculation? {
            fee ?: return null
            val minAmount = fee.min ?: BigDecimal.ZERO
            val amountFee = amount.multiply(fee.percent ?: BigDecimal.ZERO)
                .divide(BigDecimal(100))
            // Example: amount 1000, percent 1.5, min 200 gives a percent fee of 15, and feeTotal
            // is raised to at least 200.
            val calculatedAmount = CurrencyFormatter.max(amountFee, minAmount)
            // compareTo treats 0 and 0.00 alike, so any zero amount yields a zero total.
            val totalAmount = if (BigDecimal.ZERO.compareTo(amount) != 0) {
                amount.add(calculatedAmount)
            } else {
                BigDecimal.ZERO
            }
            return FeeCalculation(
                label = fee.title,
                percent = fee.percent ?: BigDecimal.ZERO,
                min = minAmount,
                amount = amount,
                calcFee = amountFee,
                feeTotal = calculatedAmount.coerceAtLeast(minAmount),
                totalAmountWithFee = totalAmount,
            )
        }

        /**
         * Returns zero without a rate; otherwise the unrounded product of amount and rate minus
         * the commission, rounded to two places.
         */
        fun calcDifference(
            commissionAmount: BigDecimal,
            sendAmount: BigDecimal,
            exchangeRate: ExchangeRate?,
        ): BigDecimal {
            return exchangeRate?.let {
                sendAmount.multiply(it.rate)
                    .subtract(commissionAmount)
                    .setScale(2, 4)
            } ?: BigDecimal.ZERO
        }

        /**
         * Without a rate the result is zero KZT; otherwise the product is rounded to two places
         * and tagged with the rate's source currency.
         */
        fun calcCommission(
            requestAmount: BigDecimal,
            exchangeRate: ExchangeRate?,
        ): AmountCurrency {
            return exchangeRate?.let {
                AmountCurrency(
                    amount = requestAmount.multiply(it.rate).setScale(2, 4),
                    currency = it.fromCurrency,
                )
            } ?: AmountCurrency(BigDecimal.ZERO, Currency.KZT)
        }
    }
}
