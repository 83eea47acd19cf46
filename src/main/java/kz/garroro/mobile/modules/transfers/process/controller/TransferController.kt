/*
 * Keeps the state of one money transfer being set up (source and target accounts, typed amount,
 * currency conversion and fee) and recomputes the derived values when the user changes one of
 * them. The companion's create builds the first TransferData. Each fire method then rebuilds data
 * with copy and pushes the changed parts into ScalarMutable holders, which the public observables
 * expose. Every recalculation runs calcExchange on the selected amount, then calcFee on the
 * exchange's source-side amount, and the fee's total becomes the source amount. Account changes
 * also run the auto-select helpers and checkVector, whose failure only shows an alert popup.
 */
package kz.garroro.mobile.modules.transfers.process.controller

import java.math.BigDecimal

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.modules.transfers.model.AccountViewType
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.Fee
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.modules.transfers.model.Vector
import kz.garroro.mobile.modules.transfers.model.asAsyncException
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.modules.transfers.process.model.FeeCalcDetails
import kz.garroro.mobile.modules.transfers.process.model.LaunchTransferData
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.model.TransferData
import kz.garroro.mobile.modules.transfers.process.model.ValidationResult
import kz.garroro.mobile.utils.max
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * The constructor takes the given data as is and recomputes nothing; create derives the exchange,
 * fee and account lists before calling it.
 */
class TransferController(val actor: Actor, data: TransferData) {

    companion object {
        /**
         * Wraps a selection so the helpers can return three outcomes: null keeps the current
         * account, SelectResult(null) clears it, and SelectResult(account) replaces it.
         */
        data class SelectResult<ValueType>(val value: ValueType)

        /**
         * Derives the initial values in this order: accounts, then the amount (zero when absent),
         * target currency, exchange, fee on the exchange's source amount, and finally each account
         * list filtered against the preselected opposite account. Message, validation, recipient
         * and account-error fields start as null.
         */
        fun create(actor: Actor, transferDetails: LaunchTransferData): TransferController {
            val sourceAccount = transferDetails.sourceAccount?.run {
                BankAccount(this).let { SourceAccount.forAccount(it, it.requisiteInputMethod) }
            }
            val targetAccount = transferDetails.targetAccount?.let {
                BankAccount(it).let { BankAccount -> TargetAccount.forAccount(BankAccount, BankAccount.requisiteInputMethod) }
            }

            val amountCurrency = AmountCurrency(transferDetails.amount ?: BigDecimal.ZERO, transferDetails.currency)
            /**
             * For the card-to-international category, a transfer currency other than KZT or BONUS
             * wins, then the target account's currency, then USD. For example, KZT with a EUR
             * target account gives EUR, and KZT with no target account gives USD. In other
             * categories the target account's currency is used, falling back to the transfer
             * currency.
             */
            val targetCurrency = when {
                transferDetails.category.name == "card-to-international" -> {
                    var c: Currency? = null
                    if (transferDetails.currency != Currency.KZT && transferDetails.currency != Currency.BONUS) {
                        c = transferDetails.currency
                    }
                    c = c ?: transferDetails.targetAccount?.currency
                    c ?: Currency.USD
                }
                transferDetails.targetAccount != null -> {
                    transferDetails.targetAccount.currency ?: transferDetails.currency
                }
                else -> transferDetails.currency
            }
            /**
             * A missing source account counts as KZT, so a KZT transfer with no source and a KZT
             * target needs no exchange.
             */
            val exchange = calcExchange(transferDetails.rates, amountCurrency, (transferDetails.sourceAccount?.currency ?: Currency.KZT), targetCurrency)
            val sourceAmountCurrency = when (exchange) {
                is Exchange.Recalculated -> exchange.source
                else -> amountCurrency
            }
            /**
             * The fee is charged on the amount in the source currency, so a recalculated exchange
             * changes the amount the fee is based on.
             */
            val fee = calcFee(transferDetails.vectors, sourceAmountCurrency, sourceAccount, targetAccount, transferDetails.fee)
            /**
             * Each list is built against the opposite preselected account, which decides which
             * entries are marked as able to pair with it.
             */
            val sourceAccountsList = selectSourceAccountsList(transferDetails.vectors, transferDetails.accounts, targetAccount)
            val targetAccountsList = selectTargetAccountsList(transferDetails.vectors, transferDetails.accounts, sourceAccount)

            val data = TransferData(
                    category = transferDetails.category,
                    vectors = transferDetails.vectors,
                    accounts = transferDetails.accounts,
                    rates = transferDetails.rates,
                    selectedAmountCurrency = amountCurrency,
                    sourceAmountCurrency = sourceAmountCurrency,
                    exchange = exchange,
                    fee = fee,
                    sourceAccount = sourceAccount,
                    sourceAccountsList = sourceAccountsList,
                    targetAccount = targetAccount,
                    targetAccountsList = targetAccountsList,
                    targetCurrency = targetCurrency,
                    message = null,
                    validationResult = null,
                    recipientName = null,
                    subscriptionName = transferDetails.subscriptionName,
                    accountValidationError = null,
                    defaultFee = transferDetails.fee
            )
            return TransferController(actor, data)
        }

        /**
         * Finds the first vector for the two account types and, when that vector carries an error,
         * passes a localized no-valid-vectors message to asAsyncException. The fire methods catch
         * AsyncException around this call and show it as an alert popup. When no vector matches,
         * or the matching one has no error, nothing happens.
         */
        @Throws(AsyncException::class)
        private fun checkVector(vectors: List<Vector>, sourceAccount: SourceAccount, targetAccount: TargetAccount) {
            vectors.firstOrNull { it.source == sourceAccount.accountType && it.target == targetAccount.accountType }?.error?.run {
                val message = App.context.getString(R.string.transfers_category_no_valid_vectors_error)
                asAsyncException(message)
            }
        }

        /**
         * With no target, or a changeable one, every source-capable account is listed through the
         * one-argument BankAccount constructor. With a fixed target, the target's own account id
         * is left out, and each remaining account is available only when a vector leads from its
         * type to the target's type.
         */
        private fun selectSourceAccountsList(vectors: List<Vector>, accounts: List<ServerBankAccount>, targetAccount: TargetAccount?): List<BankAccount> {
            return if (targetAccount == null || targetAccount.isChangeable == true) {
                accounts.filter { it.isSource }.map { BankAccount(it) }
            } else {
                accounts.filter { it.isSource && it.id != targetAccount.accountId }.map { account ->
                    val vector = vectors.firstOrNull { it.source == account.type && it.target == targetAccount.accountType }
                    BankAccount(account, vector != null)
                }
            }
        }

        /**
         * Without a source, every target-capable account is listed. With a source, each account is
         * marked available only when a vector leads from the source type to its type.
         */
        private fun selectTargetAccountsList(vectors: List<Vector>, accounts: List<ServerBankAccount>, sourceAccount: SourceAccount?): List<BankAccount> {
            return if (sourceAccount == null) {
                accounts.filter { it.isTarget }.map { BankAccount(it) }
            } else {
                accounts.filter { it.isTarget }.map { account ->
                    val vector = vectors.firstOrNull { it.source == sourceAccount.accountType && it.target == account.type }
                    // An account that matches the source in both id and type stays listed but
                    // unavailable, so one account can't be both ends; the same id with a different
                    // type is still allowed.
                    BankAccount(account,  vector != null && !(account.id == sourceAccount.accountId && account.type == sourceAccount.accountType))
                }
            }
        }

        /**
         * Returns NotRequired when either currency is null, when both are equal, or when no rates
         * are loaded. Returns NotSupported when the rates hold no single entry for the
         * source–target pair, whether they hold none or several. Otherwise the result is
         * Recalculated, with the computed amounts at scale 2.
         */
        private fun calcExchange(rates: List<CurrencyRate>, amountCurrency: AmountCurrency, sourceCurrency: Currency?, targetCurrency: Currency?): Exchange {
            val targetAmount: BigDecimal
            var sourceAmount = amountCurrency.amount
            val amountCurrencyParam = amountCurrency.currency
            return if (sourceCurrency != null && targetCurrency != null && sourceCurrency != targetCurrency) {
                if (rates.isNotEmpty()) {
                    val rate = rates.singleOrNull { it.source == sourceCurrency && it.target == targetCurrency } ?: return Exchange.NotSupported()

                    // A KZT amount is converted rounding up; the rounding difference becomes the exchange fee
                    val exchangeFee: BigDecimal
                    if (amountCurrencyParam == Currency.KZT) {
                        // Worked example: 1000 KZT at rate 450 gives 1000/450 = 2.2222, rounded up
                        // to 2.23; then 2.23 × 450 = 1003.50, so the exchange fee is 3.50.
                        targetAmount = sourceAmount.divide(rate.rate, 2, BigDecimal.ROUND_UP)
                        val sourceKzt = targetAmount.multiply(rate.rate)
                        val fee = sourceKzt.subtract(sourceAmount)
                        exchangeFee = fee.setScale(2, BigDecimal.ROUND_HALF_UP)
                    } else {
                        // An amount in any other currency is multiplied by the rate instead: 10 at
                        // rate 450 gives 4500.00 on the other side, with no exchange fee.
                        sourceAmount = sourceAmount.multiply(rate.rate).setScale(2, BigDecimal.ROUND_HALF_UP)
                        exchangeFee = BigDecimal.ZERO
                        targetAmount = amountCurrency.amount
                    }

                    // With a KZT source, sourceAmount is the source side and the exchange fee is
                    // added to the source total. Starting from 1000 KZT this gives source 1000
                    // KZT, target 2.23 and source total 1003.50; starting from a selected 10 it
                    // gives source 4500.00 KZT and target 10.
                    if (sourceCurrency == Currency.KZT) {
                        Exchange.Recalculated(
                                source = AmountCurrency(sourceAmount, sourceCurrency),
                                target = AmountCurrency(targetAmount, targetCurrency),
                                sourceTotalAmount = sourceAmount.add(exchangeFee),
                                targetTotalAmount = targetAmount,
                                selectedCurrency = amountCurrencyParam,
                                rate = rate.rate,
                                difference = exchangeFee
                        )
                    } else {
                        // With a non-KZT source, the two amounts are placed the other way round:
                        // targetAmount goes to the source side, and sourceAmount plus any exchange
                        // fee goes to the target total. For example, a selected 10 at rate 450
                        // gives source 10 and target 4500.00.
                        Exchange.Recalculated(
                                source = AmountCurrency(targetAmount, sourceCurrency),
                                target = AmountCurrency(sourceAmount, targetCurrency),
                                sourceTotalAmount = targetAmount,
                                targetTotalAmount = sourceAmount.add(exchangeFee),
                                selectedCurrency = amountCurrencyParam,
                                rate = rate.rate,
                                difference = exchangeFee
                        )
                    }
                } else {
                    Log(TransferController::class).warn("Implement rates loading and failure handling")
                    Exchange.NotRequired()
                }
            } else {
                Exchange.NotRequired()
            }
        }

        /**
         * Returns null unless the amount is zero or more and in KZT. It also returns null when
         * neither a matching vector's fee nor defaultFee exists. A vector fee is preferred, and a
         * matching vector whose fee is null also falls back to defaultFee.
         */
        private fun calcFee(vectors: List<Vector>, amountCurrency: AmountCurrency, sourceAccount: SourceAccount?, targetAccount: TargetAccount?, defaultFee: Fee?): FeeCalcDetails? {
            val amount = amountCurrency.amount
            val currency = amountCurrency.currency
            if (amount.compareTo(BigDecimal.ZERO) >= 0 && currency == Currency.KZT) {
                val fee: Fee? = vectors.firstOrNull { it.source == sourceAccount?.accountType && it.target == targetAccount?.accountType }?.fee ?: defaultFee
                return fee?.run {
                    // Worked example: 10000 KZT at 1.5 percent with min 200 gives a percentage
                    // part of 150.0. max with the minimum makes the charged fee 200, so the total
                    // is 10200. A null percent or min counts as zero.
                    val feeFixedValue = (amount.multiply(percent ?: BigDecimal.ZERO)).divide(BigDecimal(100))
                    val feeCalcValue = max(feeFixedValue, min ?: BigDecimal.ZERO)
                    // The amountCurrency passed on is the amount plus the fee, but a zero amount
                    // stays zero instead of becoming the bare minimum fee; callers use this value
                    // as the new source amount.
                    FeeCalcDetails(title, percent ?: BigDecimal.ZERO, min ?: BigDecimal.ZERO, amount, feeFixedValue, feeCalcValue, currency, amountCurrency.copy(amount = if (BigDecimal.ZERO.compareTo(amount) != 0) amount.add(feeCalcValue) else BigDecimal.ZERO))
                }
            }
            return null
        }

        /**
         * Auto-selects the target only when exactly one listed account is available, is not isSame
         * with the source, and is neither a saved domestic card nor a saved external gold view.
         * That account replaces the current target unless its account type matches the current
         * one. Without such a candidate, the target is cleared when it is the same as the source
         * or when no vector links the two types; otherwise it is kept.
         */
        private fun selectTargetAccount(targetAccounts: List<BankAccount>, sourceAccount: SourceAccount?, targetAccount: TargetAccount?, vectors: List<Vector>): SelectResult<TargetAccount?>? {
            val autoSelectAccount = targetAccounts.singleOrNull { it.isAvailable == true && !it.isSame(sourceAccount) && it.viewType != AccountViewType.SAVED_DOMESTIC_CARD && it.viewType != AccountViewType.SAVED_EXT_GARRORO_GOLD }
            return if (autoSelectAccount != null) {
                if (autoSelectAccount.accountType != targetAccount?.accountType ) {
                    SelectResult(TargetAccount.forAccount(autoSelectAccount, targetAccount?.requisiteInputMethod))
                } else {
                    null
                }
            } else if (targetAccount != null && targetAccount.isSame(sourceAccount) == true) {
                SelectResult(null)
            } else {
                val vector = vectors.firstOrNull { it.source == sourceAccount?.accountType && it.target == targetAccount?.accountType }
                if (vector == null) {
                    SelectResult(null)
                } else {
                    null
                }
            }
        }

        /**
         * Tries two ways to auto-select the source. First, when exactly one vector targets the
         * current target's type and exactly one source-capable account has a type contained in
         * that vector's source, that account is returned, even if it is already selected.
         * Otherwise, the single available listed account that is not the target is returned,
         * unless it has the current source's type. Unlike selectTargetAccount, this never returns
         * SelectResult(null), so it never clears the source.
         */
        private fun selectSourceAccount(vectors: List<Vector>, accounts: List<ServerBankAccount>, sourceAccountsList: List<BankAccount>, sourceAccount: SourceAccount?, targetAccount: TargetAccount?): SelectResult<SourceAccount?>? {
            // Because of singleOrNull, several vectors for the target type skip this first
            // attempt, the same as none.
            val vector = vectors.singleOrNull { it.target == targetAccount?.accountType }
            if(vector != null) {
                val autoSelectAccount = accounts.singleOrNull { it.isSource && vector.source.contains(it.type) }
                if (autoSelectAccount != null) {
                    val sourceBankAccount= BankAccount(autoSelectAccount)
                    return SelectResult(SourceAccount.forAccount(sourceBankAccount, sourceAccount?.requisiteInputMethod))
                }
            }
            val autoSelectAccount = sourceAccountsList.singleOrNull { it.isAvailable == true && !it.isSame(targetAccount) }
            return if (autoSelectAccount != null) {
                if (autoSelectAccount.accountType != sourceAccount?.accountType) {
                    SelectResult(SourceAccount.forAccount(autoSelectAccount, sourceAccount?.requisiteInputMethod))
                } else {
                    null
                }
            } else {
                null
            }
        }

        const val DETAILS = "details"
        const val ALTERNATIVE_ACTIONS = "ALTERNATIVE_ACTIONS"
    }

    /**
     * data is the single source of truth, and every setter and fire method replaces it with a
     * copy. Only the fire and refresh methods write to the holders below, so setters such as
     * setMessage or setRecipientName change data without touching any observable.
     */
    var data: TransferData = data
        private set

    /**
     * Each holder starts from the constructor data and afterwards matches the corresponding data
     * field only at the points where a fire or refresh method writes it.
     */
    private val sourceAccountMutable = ScalarMutable(data.sourceAccount)
    private val targetAccountMutable = ScalarMutable(data.targetAccount)
    private val exchangeMutable = ScalarMutable<Exchange?>(data.exchange)

    private val feeMutable = ScalarMutable(data.fee)

    private val selectedAmountCurrencyMutable = ScalarMutable(data.selectedAmountCurrency)
    private val sourceAmountCurrencyMutable = ScalarMutable(data.sourceAmountCurrency)

    private val targetCurrencyMutable = ScalarMutable(data.targetCurrency)

    fun getCategoryId() = data.category.name

    fun getCategoryName() = data.category.title

    val sourceAccount: ScalarObservable<SourceAccount?> get() = sourceAccountMutable.observable
    val targetAccount: ScalarObservable<TargetAccount?> get() = targetAccountMutable.observable

    val exchange: ScalarObservable<Exchange?> get() = exchangeMutable.observable

    val fee: ScalarObservable<FeeCalcDetails?> get() = feeMutable.observable

    val selectedAmountCurrency get() = selectedAmountCurrencyMutable.observable
    val sourceAmountCurrency get() = sourceAmountCurrencyMutable.observable

    val targetCurrency get() = targetCurrencyMutable.observable

    /**
     * When the exchange is Recalculated, returns the exchange's source total, which includes the
     * rounding fee; otherwise returns the selected amount as typed. The calculated transfer fee is
     * not added here.
     */
    fun getTotalAmount(): BigDecimal = (exchange.data as? Exchange.Recalculated)?.sourceTotalAmount ?: selectedAmountCurrency.data.amount

    /**
     * True only when some vector links the current source and target types and the target is an
     * own product with a positive debt.
     */
    val showDebtAmount: Boolean
        get() {
            data.vectors.forEach { vector ->
                if (vector.source == sourceAccount.data?.accountType && vector.target == targetAccount.data?.accountType && debtAmount > BigDecimal.ZERO) return true
            }
            return false
        }

    /**
     * Zero for any target that is not TargetAccount.OwnProduct, and for one whose account has no
     * debt amount.
     */
    val debtAmount: BigDecimal
        get() = (targetAccount.data as? TargetAccount.OwnProduct)?.account?.debtAmount ?: BigDecimal.ZERO

    fun setMessage(message: String?) {
        data = data.copy(message = message)
    }

    fun getMessage() = data.message

    fun getValidationResult(): ValidationResult? = data.validationResult


    fun setRecipientName(recipientName: String?) {
        data = data.copy(recipientName = recipientName)
    }

    fun getRecipientName(): String? = data.recipientName

    fun setAccountValidationError(accountValidationError: AsyncError?) {
        data = data.copy(accountValidationError = accountValidationError)
    }

    fun getAccountValidationError(): AsyncError? = data.accountValidationError

    /**
     * A subscription name, when present, always becomes the recipient name. Otherwise only
     * card-to-card, garroro-client and card-to-international take the recipient from the
     * validation result; other categories set it to null.
     */
    fun setValidationResult(validationResult: ValidationResult?) {
        data = if (data.subscriptionName != null) {
            data.copy(validationResult = validationResult, recipientName = data.subscriptionName)
        } else {
            when(getCategoryId()) {
                "card-to-card", "garroro-client", "card-to-international" -> {
                    // For a transfer to the own card the recipient is the source account holder
                    data.copy(validationResult = validationResult, recipientName = when (validationResult?.target?.type) {
                        "own-garroro-gold" -> validationResult.source.title
                        else -> validationResult?.target?.title
                    })
                }
                else -> {
                    data.copy(validationResult = validationResult, recipientName = null)
                }
            }
        }
    }

    /**
     * Switches the target currency, resets the amount to zero in that currency, then recalculates
     * exchange and fee. The fee's total, or else the exchange's source side, becomes the source
     * amount.
     */
    fun fireTargetCurrencySelected(currency: Currency) {
        val dstCurrency = AmountCurrency(BigDecimal.ZERO, currency)
        val exchange = calcExchange(data.rates, dstCurrency, data.sourceAccount?.currency, currency)
        val srcCurrency = (exchange as? Exchange.Recalculated)?.source ?: dstCurrency
        val fee = calcFee(data.vectors, srcCurrency, data.sourceAccount, data.targetAccount, data.defaultFee)
        val sourceAmountCurrency = fee?.amountCurrency ?: srcCurrency
        data = data.copy(selectedAmountCurrency = dstCurrency, sourceAmountCurrency = sourceAmountCurrency, exchange = exchange, fee = fee, targetCurrency = currency)
        sourceAmountCurrencyMutable.data = data.sourceAmountCurrency
        exchangeMutable.data = data.exchange
        feeMutable.data = data.fee
        targetAccountMutable.data = data.targetAccount
        targetCurrencyMutable.data = data.targetCurrency
    }

    /**
     * Keeps the selected currency and replaces only the amount. The exchange is looked up with the
     * target account's currency rather than data.targetCurrency, so with no target account it is
     * NotRequired.
     */
    fun fireAmountChanged(amount: BigDecimal) {
        val dstCurrency = data.selectedAmountCurrency.copy(amount = amount)
        val exchange = calcExchange(data.rates, dstCurrency, data.sourceAccount?.currency, data.targetAccount?.currency)
        val srcCurrency = (exchange as? Exchange.Recalculated)?.source ?: dstCurrency
        val fee = calcFee(data.vectors, srcCurrency, data.sourceAccount, data.targetAccount, data.defaultFee)
        val sourceAmountCurrency = fee?.amountCurrency ?: srcCurrency
        data = data.copy(selectedAmountCurrency = dstCurrency, sourceAmountCurrency = sourceAmountCurrency, exchange = exchange, fee = fee)
        selectedAmountCurrencyMutable.data = data.selectedAmountCurrency
        sourceAmountCurrencyMutable.data = data.sourceAmountCurrency
        exchangeMutable.data = data.exchange
        feeMutable.data = data.fee
    }

    /**
     * Rebuilds the target list against the new source, possibly auto-selects or clears the target,
     * and warns when the pair's vector has an error. It then resets the amount to zero in the
     * source currency (KZT when there is no source) and recalculates exchange and fee. With
     * fireChange false the source account is not pushed; the target is pushed only when the
     * selection helper returned a result.
     */
    fun fireSourceAccountChanged(sourceAccount: SourceAccount?, fireChange: Boolean = true) {
        val sourceAccountsList = selectTargetAccountsList(data.vectors, data.accounts, sourceAccount)
        val selectedTargetAccount = selectTargetAccount(sourceAccountsList, sourceAccount, data.targetAccount, data.vectors)
        // Null from the helper keeps the current target; any SelectResult, even one holding null,
        // is applied.
        val targetAccount = if (selectedTargetAccount != null) selectedTargetAccount.value else data.targetAccount
        var selectedAmountCurrency = data.selectedAmountCurrency

        // checkVector runs only when both accounts are present; an error shows an alert, but the
        // change still goes on.
        checkNotNull(sourceAccount, targetAccount)?.run {
            try {
                checkVector(data.vectors, first, second)
            } catch (e: AsyncException) {
                val error = (e.error).toLocalizeError(actor.asActivity())
                AlertPopup(error).showAlert(actor)
            }
        }

        selectedAmountCurrency = selectedAmountCurrency.copy(amount = BigDecimal.ZERO, currency = sourceAccount?.currency ?: Currency.KZT)
        val dstCurrency = selectedAmountCurrency
        var exchange = calcExchange(data.rates, dstCurrency, sourceAccount?.currency, targetAccount?.currency)
        // The amount is reset, so only the currencies and the rate are kept
        if (exchange is Exchange.Recalculated) {
            exchange = Exchange.Required.from(exchange)
        }
        val srcCurrency = (exchange as? Exchange.Recalculated)?.source ?: dstCurrency

        val fee = calcFee(data.vectors, srcCurrency, sourceAccount, targetAccount, data.defaultFee)
        val sourceAmountCurrency = fee?.amountCurrency ?: srcCurrency
        val sw = AmountCurrency(BigDecimal.ZERO, sourceAccount?.currency ?: Currency.KZT)
        // targetAccountsList receives the list that was built against the new source.
        data = data.copy(selectedAmountCurrency = sourceAmountCurrency, sourceAmountCurrency = sw, exchange = exchange, fee = fee, sourceAccount = sourceAccount, targetAccount = targetAccount, targetAccountsList = sourceAccountsList)

        sourceAmountCurrencyMutable.data = dstCurrency
        selectedAmountCurrencyMutable.data = dstCurrency

        exchangeMutable.data = data.exchange
        feeMutable.data = data.fee
        if (fireChange) {
            sourceAccountMutable.data = data.sourceAccount
        }
        if (selectedTargetAccount != null) {
            targetAccountMutable.data = data.targetAccount
        }
    }

    /**
     * When the new target is a different account, or none was set, this may auto-select the source
     * and warns on a vector error. It then resets the amount to zero, recomputes exchange and fee,
     * and takes the target's currency as targetCurrency when the target has one. When
     * isSameAccount holds but isEqual does not, only the target (and a missing targetCurrency) is
     * replaced, with no recalculation. An equal target changes nothing.
     */
    fun fireTargetAccountChanged(targetAccount: TargetAccount?, fireChange: Boolean = true) {
        val currentTargetAccount = data.targetAccount
        if (currentTargetAccount == null || !currentTargetAccount.isSameAccount(targetAccount)) {
            val sourceListResult = selectSourceAccount(data.vectors, data.accounts, data.sourceAccountsList, data.sourceAccount, targetAccount)
            val sourceAccount = if (sourceListResult != null) sourceListResult.value else data.sourceAccount
            var selectedAmountCurrency = data.selectedAmountCurrency

            checkNotNull(sourceAccount, targetAccount)?.run {
                try {
                    checkVector(data.vectors, first, second)
                } catch (e: AsyncException) {
                    val error = (e.error).toLocalizeError(actor.asActivity())
                    AlertPopup(error).showAlert(actor)
                }
            }

            selectedAmountCurrency = selectedAmountCurrency.copy(amount = BigDecimal.ZERO, currency = data.sourceAccount?.currency ?: selectedAmountCurrency.currency)
            val dstCurrency = selectedAmountCurrency
            // A target without a currency converts against the last published targetCurrency.
            var exchange = calcExchange(data.rates, dstCurrency, sourceAccount?.currency, targetAccount?.currency ?: targetCurrency.data)
            // The amount is reset, so only the currencies and the rate are kept
            if (exchange is Exchange.Recalculated) {
                exchange = Exchange.Required.from(exchange)
            }
            val srcCurrency = (exchange as? Exchange.Recalculated)?.source ?: dstCurrency
            val fee = calcFee(data.vectors, srcCurrency, sourceAccount, targetAccount, data.defaultFee)
            val sourceAmountCurrency = fee?.amountCurrency ?: srcCurrency
            data = data.copy(selectedAmountCurrency = dstCurrency, sourceAmountCurrency = sourceAmountCurrency, exchange = exchange, fee = fee, sourceAccount = sourceAccount, targetAccount = targetAccount, targetCurrency = targetAccount?.currency ?: data.targetCurrency)
            selectedAmountCurrencyMutable.data = dstCurrency
            sourceAmountCurrencyMutable.data = data.sourceAmountCurrency
            exchangeMutable.data = data.exchange
            feeMutable.data = data.fee
            // The source is pushed only when selectSourceAccount returned a result, and
            // targetCurrency only when the new target carries a currency.
            if (sourceListResult != null) {
                sourceAccountMutable.data = data.sourceAccount
            }
            if (fireChange) {
                targetAccountMutable.data = data.targetAccount
            }
            if (targetAccount?.currency != null) targetCurrencyMutable.data = data.targetCurrency
        } else if (!(currentTargetAccount.isEqual(targetAccount))) {
            // A targetCurrency that is already known is kept; only a missing one is filled from
            // the new target.
            val dstData = if (data.targetCurrency != null) data else {
                data.copy(targetCurrency = targetAccount?.currency)
            }
            data =  dstData.copy(targetAccount = targetAccount)
            if (fireChange) {
                targetAccountMutable.data = data.targetAccount
            }
            // targetCurrency is pushed only when the new target has a currency that differs from
            // the old target's.
            if (targetAccount?.currency != null && currentTargetAccount.currency != targetAccount.currency) {
                targetCurrencyMutable.data = data.targetCurrency
            }
        }
    }

    /**
     * Pushes the stored source account to its observable again, without recalculating anything.
     */
    fun refreshSourceAccount() {
        sourceAccountMutable.data = data.sourceAccount
    }

    fun refreshTargetAccount() {
        targetAccountMutable.data = data.targetAccount
    }

    /**
     * Treats the amount as typed in the source account's currency, or KZT when there is no source.
     */
    fun fireSourceAmountChanged(amount: BigDecimal) {
        recalculateAmount(AmountCurrency(amount, data.sourceAccount?.currency ?: Currency.KZT))
    }

    /**
     * Treats the amount as typed in the target currency, or KZT when none is set; calcExchange
     * then derives the source side from it.
     */
    fun fireTargetAmountChanged(amount: BigDecimal) {
        recalculateAmount(AmountCurrency(amount, data.targetCurrency ?: Currency.KZT))
    }

    /**
     * The selected amount's currency decides the direction of conversion in calcExchange. For
     * example, with a KZT source, a USD target and rate 450, typing 10 in the target field gives
     * source 4500.00 KZT, and the fee is then charged on 4500.00.
     */
    private fun recalculateAmount(selectedAmountCurrency: AmountCurrency) {
        val exchange = calcExchange(data.rates, selectedAmountCurrency, data.sourceAccount?.currency, data.targetCurrency)
        val srcCurrency = (exchange as? Exchange.Recalculated)?.source ?: selectedAmountCurrency
        val fee = calcFee(data.vectors, srcCurrency, data.sourceAccount, data.targetAccount, data.defaultFee)
        val sourceAmountCurrency = fee?.amountCurrency ?: srcCurrency
        data = data.copy(selectedAmountCurrency = selectedAmountCurrency, sourceAmountCurrency = sourceAmountCurrency, exchange = exchange, fee = fee)
        selectedAmountCurrencyMutable.data = data.selectedAmountCurrency

        sourceAmountCurrencyMutable.data = data.sourceAmountCurrency
        exchangeMutable.data = data.exchange
        feeMutable.data = data.fee
    }

    /**
     * Makes the exchange's source side the selected amount: the recalculated source amount, or
     * zero in the source currency when the exchange is Required. Any other exchange state leaves
     * everything unchanged. Exchange and fee are not recomputed, and only the selected amount is
     * pushed.
     */
    fun fireSourceCurrencySelected() {
        val d = when(exchange.data) {
            is Exchange.Recalculated -> AmountCurrency((exchange.data as Exchange.Recalculated).source.amount, (exchange.data as Exchange.Recalculated ).source.currency)
            is Exchange.Required -> AmountCurrency(BigDecimal.ZERO, (exchange.data as Exchange.Required).sourceCurrency)
            else -> null
        }
        d?.let {
            data = data.copy(selectedAmountCurrency = it, targetCurrency = it.currency)
            selectedAmountCurrencyMutable.data = it
        }
    }

    /**
     * Same as fireSourceCurrencySelected but for the target side: the recalculated target amount,
     * or zero in the target currency when the exchange is Required.
     */
    fun fireTargetCurrencySelected() {
        val d = when(exchange.data) {
            is Exchange.Recalculated -> AmountCurrency((exchange.data as Exchange.Recalculated).target.amount, (exchange.data as Exchange.Recalculated ).target.currency)
            is Exchange.Required -> AmountCurrency(BigDecimal.ZERO, (exchange.data as Exchange.Required).targetCurrency)
            else -> null
        }
        d?.let {
            data = data.copy(selectedAmountCurrency = it, targetCurrency = it.currency)
            selectedAmountCurrencyMutable.data = it
        }
    }
}
