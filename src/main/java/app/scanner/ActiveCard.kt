/*
 * Holds the state of one transfer being set up. The state is an immutable TransferData snapshot
 * that every mutator replaces with a copy, plus CallbackHolder selections that mirror parts of it
 * for screens to observe. Picking a source or destination pairs it with a counterpart found from
 * the transfer vectors or the available accounts, checks the pair, and recomputes exchange and
 * commission from a zero amount. The amount and currency setters recompute the same two values for
 * the new amount. Each mutator writes data first and then pushes the changed fields into the
 * holders. submitPayment reads the holders back, sends the transfer request, waits for its result
 * and builds the TransactionData.
 */
package app.scanner

import app.call.status.UiHelpers
import app.currency2.Currency
import app.dispatch3.ActorContextElement
import app.dispatch3.NoOpContext
import app.document.tasks.AsyncResultResumer
import app.kid.AlertDialogBuilder
import app.media2.ProfileAdapter
import app.model16.AccountType
import app.model16.BankAccount
import app.parcel9.ExchangeRate
import app.model16.FocusTarget
import app.model16.Recalculated
import app.model16.Required
import app.model16.ServerBankAccount
import app.net.CurrencyHelper
import app.payments2.TransferHelpers
import app.sheet.CardComponents
import app.transfer.model3.AmountCurrency
import app.transfer.model.ConfirmationType
import app.transfer.model3.ConversionDetails
import app.transfer.model3.DomesticCard
import app.transfer.model3.FeeCalculation
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.model3.OwnProduct
import app.transfer.model3.OwnProduct2
import app.transfer.model3.SavedCard
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.TransactionData
import app.transfer.model3.TransferData
import app.transfer.model3.ValidationResult2
import app.ui.actions.CallbackHolder
import actions.model.Failure
import actions.model.Success
import java.math.BigDecimal
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import transfer.TransferDetailsData
import kz.garroro.mobile.modules.transfers.process.controller.TransferController.Companion.SelectResult as Address

/**
 * actor supplies the context that the error dialogs are shown in and is otherwise unused here.
 * Every change replaces data with a copy and never mutates it in place, so code holding an older
 * TransferData reference keeps the old values.
 */
class ActiveCard(
    val actor: ActorContextElement,
    var data: TransferData
) {
    /**
     * Each holder is seeded from the initial data. After that it changes only when a method below
     * calls setValue, so a holder can lag behind data for fields a method updates without pushing.
     */
    val sourceSelection = CallbackHolder(data.sourceAccount)
    val destinationSelection = CallbackHolder(data.targetAccount)
    val amountSelection = CallbackHolder(data.exchange)
    val feeSelection = CallbackHolder(data.fee)
    val kztSelection = CallbackHolder(data.selectedAmountCurrency)
    val totalSelection = CallbackHolder(data.sourceAmountCurrency)
    /**
     * limitSelection holds the target currency. chooseDestination falls back to it when the new
     * target has no currency, and submitPayment passes it to toPaymentDetails.
     */
    val limitSelection = CallbackHolder(data.targetCurrency)
    var initialized = true
    var comment: String?=null
    /**
     * When true, chooseDestination re-applies a target even if it has the same account and
     * requisite as the current one. chooseDestination resets it to false each time it takes that
     * path.
     */
    var destinationChanged = false
    /** Set by a card scan result: the scan ran to the end (CardScanCallback). */
    var scanned = false
    /** Set by a card scan result: no scan is running any more (CardScanCallback). */
    var scanning = false
    /** How the scanned card came in, "camera" or "nfc" (CardScanCallback). */
    var source: String? = null

    /** [data] under the name the vector select screen reads it by. */
    val transferData: TransferData get() = data
    // The selections under the names the vector select screen binds them by; chosen from what its
    // observers (MessengerFragment kinds 3, 5, 1, 4, 0, 2) do with the value, which matches the older
    // modules VectorSelectFragment's observers on sourceAccount, targetAccount, fee, sourceAmountCurrency
    // (button sum), exchange and selectedAmountCurrency (amount field). Their liveData reads stay open.
    val sourceAccountState: CallbackHolder get() = sourceSelection
    val targetAccountState: CallbackHolder get() = destinationSelection
    val balanceState: CallbackHolder get() = feeSelection
    val feeState: CallbackHolder get() = totalSelection
    val cardState: CallbackHolder get() = amountSelection
    val transferAmountState: CallbackHolder get() = kztSelection

    /** The category name ("own-accounts", "card-to-card", ...) the screen switches on. */
    fun transferType(): String? = getPaymentTitle()

    // The selections and scan flags under the names the transfer dialog (VectorSelectDialog) reads them by;
    // its observers (DialogObserver kinds 3, 5, 1, 4, 0, 2) are the ones the vector select screen's
    // MessengerFragment observers on the names above take, and its card-scan result sets the flags in the
    // places CardScanCallback sets scanned, scanning and source.
    val sourceAccountField: CallbackHolder get() = sourceSelection
    val targetAccountField: CallbackHolder get() = destinationSelection
    val feeField: CallbackHolder get() = feeSelection
    val conversionField: CallbackHolder get() = totalSelection
    val statusField: CallbackHolder get() = amountSelection
    val amountField: CallbackHolder get() = kztSelection
    // The same selections under the names the checkout dialog (TransferProcessDialog) observes them by,
    // with the same observer kinds (EventRepository 3, 5, 1, 4, 0, 2).
    val sourceAccountHolder: CallbackHolder get() = sourceSelection
    val targetAccountHolder: CallbackHolder get() = destinationSelection
    val feeHolder: CallbackHolder get() = feeSelection
    val limitHolder: CallbackHolder get() = totalSelection
    val errorHolder: CallbackHolder get() = amountSelection
    val amountHolder: CallbackHolder get() = kztSelection
    /**
     * These delegate to scanned, scanning and source, so a write through either name changes the
     * same field.
     */
    var isCardScanned: Boolean by this::scanned
    var isManualInput: Boolean by this::scanning
    var cardScanMethod: String? by this::source

    /** [chooseSourceAccount] under the name the transfer dialog calls it by. */
    fun setSourceAccount(target: SourceAccount?, shouldSetSource: Boolean) = chooseSourceAccount(target, shouldSetSource)

    /** [chooseDestination] under the name the transfer dialog calls it by. */
    fun setTargetAccount(target: TargetAccount?, shouldSetTarget: Boolean) = chooseDestination(target, shouldSetTarget)

    /**
     * Re-prices the transfer for a new amount, keeping the currency of the current selected
     * amount. It runs the same steps as applyAmount. For example, 1000 KZT with no conversion and
     * a commission whose totalAmountWithFee is 1010 gives a sourceAmountCurrency of 1010 KZT. With
     * a null commission it gives 1000 KZT.
     */
    fun recalculateForAmount(amount: BigDecimal) {
        val selectedValue = AmountCurrency(amount, data.selectedAmountCurrency.currency)
        val exchange = CurrencyHelper.calcExchange(
            data.rates,
            selectedValue,
            data.sourceAccount?.currency,
            data.targetAccount?.currency
        )

        // A Recalculated exchange carries the amount as seen on the source side, and the
        // commission is computed on that. Any other result leaves the entered value as the base.
        val selectedExchangeRate = if(exchange is Recalculated) {
            exchange.source
        }
        else {
            selectedValue
        }

        val commission = CurrencyHelper.calcCommission(
            data.vectors,
            selectedExchangeRate,
            data.sourceAccount,
            data.targetAccount,
            data.defaultFee
        )
        val totalWithFee = commission?.totalAmountWithFee ?: selectedExchangeRate.amount
        val sourceAmountCurrency = AmountCurrency(totalWithFee, selectedExchangeRate.currency)

        data = data.copy(
            selectedAmountCurrency = selectedValue,
            sourceAmountCurrency = sourceAmountCurrency,
            exchange = exchange,
            fee = commission
        )
        kztSelection.setValue(data.selectedAmountCurrency)
        totalSelection.setValue(data.sourceAmountCurrency)
        amountSelection.setValue(data.exchange)
        // The holders are pushed only after data is replaced, so an observer that reads data back
        // sees the new snapshot.
        feeSelection.setValue(data.fee)
    }

    /**
     * Sets a new source account and decides what happens to the destination. It may auto-pick a
     * destination, keep the old one, or clear it. It then checks the pair and resets the amounts
     * to zero in the source currency.
     */
    fun chooseSourceAccount(target: SourceAccount?, shouldSetSource: Boolean) {
        val oldTarget = data.targetAccount

        val accounts = CurrencyHelper.toAccountModels(data.targetAccounts, target)
        // A destination is auto-picked only when exactly one candidate qualifies: available, not
        // the same entry as the source, and not a saved domestic card or saved external gold
        // account. Zero or several candidates leave newDestination null.
        val newDestination = (accounts as List<BankAccount>).singleOrNull {
            it.isAvailable == true
                && !CardComponents.isSameEntry(it, target)
                   && it.viewType != AccountType.SAVED_DOMESTIC_CARD
                   && it.viewType != AccountType.SAVED_EXT_GARRORO_GOLD
        }
        val oldData = if (newDestination != null) {
            // An auto-picked account whose accountType equals the old target's accountNumber
            // yields null, meaning the old destination stays and the destination holder is not
            // pushed.
            if (newDestination.accountType != oldTarget?.accountNumber) {
                val targetAccount = ProfileAdapter.createAccountAction(
                    newDestination,
                    oldTarget?.requisiteInputMethod,
                    null
                )
                Address(targetAccount)
            }
            else null
        }
        else {
            // If the current destination is the same entry as the new source, the destination is
            // cleared (Address(null)).
            if(oldTarget != null && CardComponents.isSameEntry(oldTarget, target)) {
                Address(null)
            }
            else {
                // The old destination is kept only if a vector links the new source's title to the
                // old target's number. Otherwise it is cleared.
                val vector = data.vectors.firstOrNull {
                    it.source == target?.accountTitle
                        && it.target == oldTarget?.accountNumber
                }
                if(vector != null) null else Address(null)
            }
        }

        // A null oldData means the old target stays. A non-null one carries the replacement, which
        // may itself be null.
        val destination = if(oldData != null) oldData.value else oldTarget

        // The pair is checked only when both sides are set. If the check throws AsyncException,
        // its error is shown in a dialog and the selection still continues below.
        val pair = UiHelpers.pairIfNotNull(target, destination)
        if (pair != null) {
            try {
                CurrencyHelper.throwAlternativeActions(
                    data.vectors,
                    pair.first,
                    pair.second
                )
            } catch(e: AsyncException) {
                AlertDialogBuilder(e.error).show(actor.getContextOrNull())
            }
        }

        // The amount is reset to zero in the new source's currency, or KZT when there is no
        // source.
        val amountCurrency = AmountCurrency(BigDecimal.ZERO, target?.currency ?: Currency.KZT)
        val rate = CurrencyHelper.calcExchange(
            data.rates,
            amountCurrency,
            target?.currency,
            destination?.currency
        )

        // A Recalculated exchange is rebuilt as Required from its own fields plus the current
        // rates. Other results pass through unchanged.
        val rate2 = if(rate is Recalculated) {
            Required(data.rates, rate.source, rate.target, rate.rate, rate.selectedExchangeRate)
        }
        else {
            rate
        }

        // The commission base is the exchange's source amount when rate2 is Recalculated,
        // otherwise the zero amount.
        val selectedCurrency = if (rate2 is Recalculated) {
            rate2.source

        } else {
            amountCurrency
        }

        val commission = CurrencyHelper.calcCommission(
            data.vectors,
            selectedCurrency,
            target,
            destination,
            data.defaultFee
        )

        // selectedAmountCurrency takes the commission total, or the base amount when there is no
        // commission, while sourceAmountCurrency is reset to zero. accounts is stored as the new
        // sourceAccountsList, which chooseDestination later searches.
        data = data.copy(
            selectedAmountCurrency = AmountCurrency(commission?.totalAmountWithFee ?: selectedCurrency.amount, selectedCurrency.currency),
            sourceAmountCurrency = AmountCurrency(BigDecimal.ZERO, amountCurrency.currency),
            exchange = rate2,
            fee = commission,
            sourceAccount = target,
            targetAccount = destination,
            sourceAccountsList = accounts,
            targetCurrency = destination?.currency
        )

        // Both amount holders receive the zero amountCurrency itself, not the values just written
        // into data.
        totalSelection.setValue(amountCurrency)
        kztSelection.setValue(amountCurrency)
        amountSelection.setValue(data.exchange)
        feeSelection.setValue(data.fee)

        // The source holder is pushed only on request. The destination holder is pushed only when
        // the destination was replaced or cleared.
        if (shouldSetSource) {
            sourceSelection.setValue(data.sourceAccount)
        }
        if (oldData != null) {
            destinationSelection.setValue(data.targetAccount)
        }
    }

    /**
     * Takes the amount in the source account's currency (KZT when none is set) and re-prices
     * through applyAmount.
     */
    fun setSourceAmount(amount: BigDecimal) {
        val currency = data.sourceAccount?.currency ?: Currency.KZT
        val selectedValue = AmountCurrency(amount, currency)
        applyAmount(selectedValue)
    }

    /**
     * Sets a new destination and, mirroring chooseSourceAccount, may replace, keep or clear the
     * source before re-pricing from a zero amount.
     */
    fun chooseDestination(target: TargetAccount?, shouldSetTarget: Boolean) {
        val oldTarget = data.targetAccount
        // For the same account, the call does nothing when the requisite also matches and no
        // re-apply was forced. Otherwise only the target and currency are replaced, with no
        // exchange or commission recalculation.
        if (oldTarget?.isSameAccount(target) == true) {
            if (oldTarget.isSameRequisite(target) && !destinationChanged) {
                return
            }
            destinationChanged = false
            // An already chosen target currency wins over the new target's currency.
            val newTargetCurrency = data.targetCurrency ?: target?.currency
            data = data.copy(
                targetAccount = target,
                targetCurrency = newTargetCurrency
            )
            if (shouldSetTarget) {
                destinationSelection.setValue(data.targetAccount)
            }
            // The currency holder is pushed only when the new target has a currency that differs
            // from the old one. It receives data.targetCurrency, which may be the currency that
            // was kept.
            if (target?.currency != null && oldTarget?.currency != target?.currency) {
                limitSelection.setValue(data.targetCurrency)
            }
            return
        }

        val vectors = data.vectors
        val ownAccounts = data.sourceAccounts as List<ServerBankAccount>
        val cachedAccounts = data.sourceAccountsList as List<BankAccount>
        val oldSource = data.sourceAccount

        // If the new destination is the same entry as the current source, the source is cleared.
        val first = if (oldSource != null && CardComponents.isSameEntry(oldSource, target)) {
            Address(null)
        }
        else {
            // An own account is auto-picked only when exactly one vector points at this target and
            // exactly one enabled own account has a type listed in that vector's source.
            val matchingVector = vectors.filter { it.target == target?.accountNumber }.singleOrNull()
            val matchingAccount = if (matchingVector != null) {
                ownAccounts.filter {
                    (matchingVector.source?.contains(it.type) == true)
                        && it.isEnabled == true
                }.singleOrNull()
            }
            else null
            // Otherwise the source list cached by chooseSourceAccount is searched for exactly one
            // enabled, available account that is not the target.
            val equivalentAccount = if (matchingAccount == null) {
                cachedAccounts.filter {
                    it.isEnabled == true && it.isAvailable == true
                            && !CardComponents.isSameEntry(it, target)
                }.singleOrNull()
            }
            else null

            if (matchingAccount != null) {
                val requisiteInputMethod = oldSource?.requisiteInputMethod
                val newSource = BankAccount(matchingAccount, true)

                // chosen by the ordinal of AccountType
                val account: SourceAccount? = when (newSource.viewType.ordinal) {
                    0, 4 -> OwnProduct(newSource, requisiteInputMethod)
                    3, 5, 10 -> DomesticCard(newSource, requisiteInputMethod, newSource.requisiteValue)
                    6 -> SavedCard(newSource, newSource.requisiteValue, requisiteInputMethod)
                    else -> null
                }

                Address(account)
            }
            else if (equivalentAccount != null && equivalentAccount.accountType != oldSource?.accountTitle) {
                val oldRequisite = oldSource?.requisiteInputMethod
                // chosen by the ordinal of AccountType
                val newSource = when (equivalentAccount.viewType.ordinal) {
                    0, 4 -> OwnProduct(equivalentAccount, oldRequisite)
                    3, 5, 10 -> DomesticCard(equivalentAccount, oldRequisite, equivalentAccount.requisiteValue)
                    6 -> SavedCard(equivalentAccount, equivalentAccount.requisiteValue, oldRequisite)
                    else -> null
                }

                Address(newSource)
            }
            else {
                // The current source is kept (null result) only if exactly one vector links its
                // title to the new target's number. Otherwise it is cleared.
                val matchingVector2 = vectors.filter {
                    it.source == oldSource?.accountTitle && it.target == target?.accountNumber
                }.singleOrNull()
                if (matchingVector2 != null) {
                    null
                }
                else {
                    Address(null)
                }
            }
        }

        val source = if (first != null) {
            first.value
        } else {
            oldSource
        }

        val pair = UiHelpers.pairIfNotNull(source, target)
        if (pair != null) {
            try {
                CurrencyHelper.throwAlternativeActions(
                    data.vectors,
                    pair.first,
                    pair.second
                )
            } catch (e: AsyncException) {
                AlertDialogBuilder(e.error).show(actor.getContextOrNull())
            }
        }

        // The zero amount uses the currency of the source held before this call, because data is
        // not yet updated, falling back to the selected amount's currency.
        val amountCurrency = AmountCurrency(BigDecimal.ZERO, data.sourceAccount?.currency ?: data.selectedAmountCurrency.currency)
        val rate = CurrencyHelper.calcExchange(
            data.rates,
            amountCurrency,
            source?.currency,
            target?.currency ?: limitSelection.target.synchronizedValue as Currency?
        )
        val rate2 = if(rate is Recalculated) {
            Required(data.rates, rate.source, rate.target, rate.rate, rate.selectedExchangeRate)
        }
        else {
            rate
        }
        // Unlike chooseSourceAccount, the commission is computed on the zero amount itself, not on
        // an exchanged amount.
        val commission = CurrencyHelper.calcCommission(
            data.vectors,
            amountCurrency,
            source,
            target,
            data.defaultFee
        )

        data = data.copy(
            selectedAmountCurrency = amountCurrency,
            sourceAmountCurrency = AmountCurrency(commission?.totalAmountWithFee ?: BigDecimal.ZERO, amountCurrency.currency),
            exchange = rate2,
            fee = commission,
            sourceAccount = source,
            targetAccount = target,
            targetCurrency = target?.currency ?: data.targetCurrency
        )
        kztSelection.setValue(data.selectedAmountCurrency)
        totalSelection.setValue(data.sourceAmountCurrency)
        amountSelection.setValue(data.exchange)
        feeSelection.setValue(data.fee)

        // The source holder is pushed only when the source was replaced or cleared, not when it
        // was kept.
        if (first != null) {
            sourceSelection.setValue(data.sourceAccount)
        }
        if (shouldSetTarget) {
            destinationSelection.setValue(data.targetAccount)
        }
        if (target?.currency != null) {
            limitSelection.setValue(data.targetCurrency)
        }
    }

    /**
     * Takes the amount in the chosen target currency (KZT when none is set). applyAmount still
     * exchanges it between the source and target account currencies.
     */
    fun setTargetAmount(amount: BigDecimal) {
        val currency = data.targetCurrency ?: Currency.KZT

        val selectedValue = AmountCurrency(amount, currency)
        applyAmount(selectedValue)
    }

    /**
     * Switches the target currency to the given code and re-prices from a zero amount. The code
     * goes into Currency as given, null included.
     */
    fun setCurrencyCode(code: String?) {
        val currency = Currency(code = code)

        val selectedValue = AmountCurrency(BigDecimal.ZERO, currency)

        val exchange =
            CurrencyHelper.calcExchange(data.rates,
                selectedValue,
                data.sourceAccount?.currency,
                currency)

        val selectedItem = if (exchange is Recalculated) {
            exchange.source
        }
        else selectedValue

        val commissionWithFee = CurrencyHelper.calcCommission(
            data.vectors,
            selectedItem,
            data.sourceAccount,
            data.targetAccount,
            data.defaultFee
        )

        val sourceAmountCurrency = AmountCurrency(
            commissionWithFee?.totalAmountWithFee ?: selectedItem.amount,
            selectedItem.currency
        )

        data = data.copy(
            selectedAmountCurrency = selectedValue,
            sourceAmountCurrency = sourceAmountCurrency,
            exchange = exchange,
            fee = commissionWithFee,
            targetCurrency = currency
        )

        // Unlike the other re-pricing methods, this one does not push kztSelection. That holder
        // keeps its earlier amount while data holds zero.
        totalSelection.setValue(data.sourceAmountCurrency)
        amountSelection.setValue(data.exchange)
        feeSelection.setValue(data.fee)
        destinationSelection.setValue(data.targetAccount)
        limitSelection.setValue(data.targetCurrency)
    }

    fun getPaymentTitle(): String? {
        return data.category.name
    }

    /**
     * Returns the destination's debt amount when the destination holder contains an OwnProduct2,
     * and zero for any other or missing destination.
     */
    fun getCommission(): BigDecimal {
        val ownProduct = destinationSelection.target.synchronizedValue as? OwnProduct2
        if (ownProduct != null) {
            return ownProduct.account.debtAmount ?: BigDecimal.ZERO
        }
        return BigDecimal.ZERO
    }

    /**
     * Uses the holders, not data. It returns true when some vector links the source title to the
     * target number and that destination has a debt above zero. For example, a matching vector and
     * a debt of 500 give true, while a debt of 0 gives false.
     */
    fun hasMatchingCard(): Boolean {
        for (vector in data.vectors) {
            val source = sourceSelection.target.synchronizedValue as SourceAccount?
            if (vector.source == source?.accountTitle) {
                val target = destinationSelection.target.synchronizedValue as TargetAccount?
                if ((vector.target == target?.accountNumber) && getCommission() > BigDecimal.ZERO) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Prefers the exchange's sourceTotalAmount when the exchange holder contains a Recalculated.
     * Otherwise it falls back to the amount holder, and the cast there throws if that holder
     * contains null.
     */
    fun getMaxAmount(): BigDecimal {
        val selectedExchangeRate = amountSelection.target.synchronizedValue as? Recalculated
        if (selectedExchangeRate != null) {
            val uzs = selectedExchangeRate.sourceTotalAmount
            if (uzs != null) {
                return uzs
            }
        }
        return (kztSelection.target.synchronizedValue as AmountCurrency).amount
    }

    /**
     * Shared re-pricing for a new amount: exchange between the account currencies, commission on
     * the exchanged or entered amount, and a total with fee. For example, if 100 USD exchanges to
     * a source of 45000 KZT and the commission total is 45200, sourceAmountCurrency becomes 45200
     * KZT while selectedAmountCurrency stays 100 USD.
     */
    fun applyAmount(selectedValue: AmountCurrency) {
        val exchange =
            CurrencyHelper.calcExchange(
                data.rates,
                selectedValue,
                data.sourceAccount?.currency,
                data.targetAccount?.currency
            )

        val selectedItem = if(exchange is Recalculated) {
            exchange.source
        }
        else selectedValue

        val commissionWithFee = CurrencyHelper.calcCommission(
            data.vectors,
            selectedItem,
            data.sourceAccount,
            data.targetAccount,
            data.defaultFee
        )

        val totalAmountCurrency = AmountCurrency(
            commissionWithFee?.totalAmountWithFee ?: selectedItem.amount,
            selectedItem.currency
        )

        data = data.copy(
            selectedAmountCurrency = selectedValue,
            sourceAmountCurrency = totalAmountCurrency,
            exchange = exchange,
            fee = commissionWithFee
        )

        kztSelection.setValue(data.selectedAmountCurrency)
        totalSelection.setValue(data.sourceAmountCurrency)
        amountSelection.setValue(data.exchange)
        feeSelection.setValue(data.fee)
    }

    // TransferData has no `selection`; chosen: the screen calls this after showing the pending
    // accountValidationError, where the older modules screen does setAccountValidationError(null).
    fun clearSelection() {
        // Only the pending validation error is cleared. No holder is pushed.
        data = data.copy(
            accountValidationError = null
        )
    }

    fun setSaveCardFlag(flag: Boolean?) {
        data = data.copy(
            saveCardFlag = flag
        )
    }

    fun setNote(note: String?) {
        data = data.copy(message = note)
    }

    /**
     * Sends the transfer built from the holders' current values and returns the data for the
     * confirmation step. A failed request surfaces as AsyncException.
     */
    suspend fun submitPayment(
        source: SourceAccount,
        target: TargetAccount,
        userSum: String,
        additionalParameters: Map<String, String?>,
        localFirstLogin: Boolean
    ): TransactionData {
        val sourceDetails = source.details
        // The target's payment details take the currency last pushed to limitSelection.
        val targetDetails = target.toPaymentDetails(limitSelection.target.synchronizedValue as Currency?)
        val maxAmount = getMaxAmount()
        val commission = (feeSelection.target.synchronizedValue as FeeCalculation?)?.feeTotal ?: BigDecimal.ZERO
        val exchange = amountSelection.target.synchronizedValue as? Recalculated
        // Conversion details are sent only when the exchange holder contains a Recalculated.
        val conversion = if(exchange!=null) { ConversionDetails(exchange.rate, exchange.targetTotalAmount) } else null

        val minAmount = data.transferPurposeData?.minAmount
        // The purpose is sent only when purpose data declares a minimum amount the transfer
        // reaches. For example, a minimum of 500 and a maximum amount of 1000 include it, while a
        // minimum of 1500 drops it.
        val purpose = if (minAmount != null && minAmount <= getMaxAmount()) data.purpose else null
        val message = data.message
        // The source's requisite input method is used when set, otherwise the target's.
        val requestMethod = source.requisiteInputMethod ?: target.requisiteInputMethod

        val sendTransferRequest =
            TransferHelpers.sendTransferRequest(sourceDetails, targetDetails, maxAmount, commission, conversion, purpose, message, requestMethod, userSum, additionalParameters, localFirstLogin)

        // The result may already be available. Otherwise this suspends until the request reports
        // back. The coroutine context must carry NoOpContext.INSTANCE, or `!!` throws. Failure is
        // rethrown as AsyncException.
        val transferDetailsData = when(val result = sendTransferRequest.getResult()) {
            is Success<*> -> {
                result.data
            }
            is Failure<*> -> {
                throw AsyncException(result.error)
            }
            else -> {
                suspendCoroutine { cont ->
                    sendTransferRequest.subscribe(cont.context[NoOpContext.INSTANCE]!!, AsyncResultResumer(cont))
                }
            }
        } as TransferDetailsData

        // Card and phone variants of the gold target are marked for the result screen. Other
        // targets get no transfer method.
        val cardViewMode = when (target) {
            is GarroroGoldByCard -> FocusTarget.BY_CARD
            is GarroroGoldByPhone -> FocusTarget.BY_PHONE
            else -> null
        }

        val confirmActionData = transferDetailsData.confirmActionData
        // A response without confirmation data is treated as needing no confirmation.
        val type = confirmActionData?.type ?: ConfirmationType.NONE

        val validationResult =
            ValidationResult2(
                type,
                transferDetailsData.transferId,
                transferDetailsData.sourceAccount,
                transferDetailsData.targetAccount,
                source.details.cardCVV
            )

        val exchange2 = amountSelection.target.synchronizedValue as ExchangeRate?
        val accountBalance2: AmountCurrency
        val amountPaid2: AmountCurrency
        val transferFee2: AmountCurrency
        // With a conversion, the charge adds the fee to the source total only when the source
        // currency code is KZT. For example, a source total of 45000 KZT with a fee of 200 charges
        // 45200 and totals 45000. The enrollment is the target total in the target currency.
        if(exchange2 is Recalculated) {
            val uzs = exchange2.source.currency.code == "KZT"
            amountPaid2 = AmountCurrency(
                if (uzs)
                    exchange2.sourceTotalAmount.plus(
                        (feeSelection.target.synchronizedValue as FeeCalculation?)?.feeTotal ?: BigDecimal.ZERO
                    )
                else exchange2.sourceTotalAmount,
                exchange2.source.currency
            )
            accountBalance2 = AmountCurrency(exchange2.targetTotalAmount, exchange2.target.currency)
            transferFee2 =
                AmountCurrency(exchange2.sourceTotalAmount, exchange2.source.currency)
        }
        else {
            // Without a conversion, the enrollment is the entered amount, and both charge and
            // total are amount plus fee in its currency. For example, 1000 plus a fee of 15 gives
            // 1015 for each.
            val kztSelection = this.kztSelection.target.synchronizedValue as AmountCurrency
            val currency = kztSelection.currency
            val fee =
                (feeSelection.target.synchronizedValue as FeeCalculation?)?.feeTotal ?: BigDecimal.ZERO
            accountBalance2 = kztSelection
            val selectedAmount = kztSelection.amount
            amountPaid2 =
                AmountCurrency(fee.plus(selectedAmount), currency)
            val feeForTransfer =
                (feeSelection.target.synchronizedValue as FeeCalculation?)?.feeTotal ?: BigDecimal.ZERO
            transferFee2 = AmountCurrency(
                kztSelection.amount.add(feeForTransfer), currency
            )
        }
        // The fee is always labelled KZT, whatever the transfer currency.
        val amount = AmountCurrency(
            (feeSelection.target.synchronizedValue as FeeCalculation?)?.feeTotal ?: BigDecimal.ZERO,
            Currency.KZT
        )

        // An existing subscription name is kept. Otherwise one is derived only for the
        // international, client and card-to-card categories: from the source title when the
        // response target type is own-garroro-gold, else from the target title.
        data = if(data.subscriptionName != null) {
            data.copy(
                validationResult = validationResult,
                subscriptionName = data.subscriptionName
            )
        }
        else {
            val paymentTitle = getPaymentTitle()
            val subscriptionName = if (paymentTitle == "card-to-international" || paymentTitle == "garroro-client" || paymentTitle == "card-to-card") {
                if (transferDetailsData.targetAccount?.type == "own-garroro-gold") {
                    transferDetailsData.sourceAccount.title
                }
                else transferDetailsData.targetAccount?.title
            }
            else null

            data.copy(
                validationResult = validationResult,
                subscriptionName = subscriptionName
            )
        }

        // For card-to-card and client transfers, the recipient name is the response target's
        // title. The `!!` throws when the response carries no target account.
        val auction = if(data.category.name == "card-to-card" || data.category.name == "garroro-client") {
            transferDetailsData.targetAccount!!.title
        }
        else null

        // Chosen: the first commit's names (accountBalance, pcCost, paymentSum, transferFee, validate, cardViewMode, telcoSimpleId,
        // additionalInfo, transfer) stand on no TransactionData; they are its declared ones in the same order and of the same types.
        return TransactionData(
            category = data.category,
            validationResult = validationResult,
            enrollmentAmount = accountBalance2,
            feeAmount = amount,
            chargeAmount = amountPaid2,
            totalAmount = transferFee2,
            purpose = transferDetailsData.purpose,
            message = transferDetailsData.message,
            validateInfo = transferDetailsData.validateInfo,
            transferMethod = cardViewMode,
            recipientName = auction,
            bottomSheetData = transferDetailsData.bottomSheetData,
            confirmActionData = transferDetailsData.confirmActionData,
            validateActionData = data.validateActionData,
            transactionActionData = transferDetailsData.transfer
        )
    }
}
