/*
 * Provides currency formatting and transfer-setup helpers for the transfer flow. An instance works
 * as a component factory, a list clearer, a string resolver and a default-value provider, and
 * `kind` chooses which default it returns. The static helpers build the transfer screen:
 * `buildTransferModel` wraps the launch accounts, runs `calcExchange` and then `calcCommission` on
 * the exchanged source amount, and packs everything into a `TransferData` inside an `ActiveCard`.
 * `resolveString` picks a format by the currency marker in the text and hands off to
 * `formatSplitAmount` or `formatBonusAmount`. `throwAlternativeActions` turns an error attached to
 * a matching transfer vector into an `AsyncException`.
 */
package app.net

import actions.model.AsyncError
import actions.model.ErrorType
import android.content.Context
import androidx.annotation.StringRes
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import app.config.ConfigStore
import app.crash.Crashlytics
import app.currency2.Currency
import app.currency2.maxAmount
import app.di4.ComponentHolder
import app.dispatch3.ActorContextElement
import app.parcel9.ExchangeRate
import app.flags.DefaultValueProvider
import app.json.JSObject
import app.media2.ProfileAdapter
import app.model16.BankAccount
import app.model16.ExchangeRateState as ExchangeRecalculatedModel
import app.model16.Fee
import app.model16.Idle
import app.model16.Loading
import app.model16.Recalculated
import app.model16.ServerBankAccount
import app.model16.TransferVector
import app.model16.AccountType
import app.pool.ObjectClearer
import app.symbols.CurrencyKind
import app.strings.StringResolver
import app.transfer.model3.AmountCurrency
import app.transfer.model3.DomesticCard
import app.transfer.model3.FeeCalculation
import app.transfer.model3.LaunchTransferData
import app.transfer.model3.OwnProduct
import app.transfer.model3.SavedCard
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.TransferData
import app.scanner.ActiveCard
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zznv
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzoz
import com.google.android.gms.internal.measurement.zzpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.math.BigDecimal
import java.math.RoundingMode
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R

/**
 * One class covers several callback interfaces, so `kind` is the only per-instance state, and only
 * `getDefaultValue` reads it.
 */
class CurrencyHelper(@JvmField val kind: Int) :
    ComponentFactory<Any>, StringResolver, ObjectClearer, DefaultValueProvider {

    /**
     * Empties the list passed in place; a null or non-list argument makes the cast throw.
     */
    override fun clear(startDestination: Any?) {
        val default: MutableList<*> = startDestination as MutableList<*>
        return default.clear()
    }

    /**
     * Each call builds a new `ConfigStore` around the `Crashlytics` instance taken from the
     * component container.
     */
    override fun create(container: ComponentContainer): Any {
        return ConfigStore(
            container.get(Crashlytics::class.java),
        )
    }

    /**
     * Returns the input text unchanged when none of the currency markers are found in it.
     */
    override fun resolveString(context: Context, text: String): String {
        // The markers are tested in this order and the first match wins, so a text holding both
        // "₸" and "C" is treated as tenge. When nothing matches, the text itself becomes the
        // value, and the second `when` sends it to the unchanged branch.
        val currencyKind = when {
            text.contains("₸") -> CurrencyKind.TENGE
            text.contains("C") -> CurrencyKind.SOM
            text.contains("ß") -> CurrencyKind.BONUS
            text.contains("Б") -> CurrencyKind.BONUS_CYRILLIC
            text.contains("USD") -> CurrencyKind.DOLLAR_USD
            else -> text
        }

        // Tenge, som and dollar amounts go through the split integer/fraction format with their
        // own resource pair; both bonus markers share one whole-amount format.
        return when (currencyKind) {
            CurrencyKind.TENGE -> formatSplitAmount(
                context,
                text,
                formatRes = 2131953016,
                fallbackRes = 2131953102
            )

            CurrencyKind.BONUS -> formatBonusAmount(
                formatRes = 2131951789,
                context,
                text
            )

            CurrencyKind.BONUS_CYRILLIC -> formatBonusAmount(
                formatRes = 2131951789,
                context,
                text
            )

            CurrencyKind.SOM -> formatSplitAmount(
                context,
                text,
                formatRes = 2131953015,
                fallbackRes = 2131952973
            )

            CurrencyKind.DOLLAR_USD -> formatSplitAmount(
                context,
                text,
                formatRes = 2131951992,
                fallbackRes = 2131951991
            )

            else -> text
        }
    }

    // Value supplied depends on the kind this instance was created with
    override fun getDefaultValue(): Any {
        // Only kinds 8 through 20 have their own branch, and every other kind falls to the last
        // one; kinds 10, 16 and 20 convert their result with `toInt()`.
        return when (kind) {
            8 -> zznu.zza()
            9 -> zzoy.zzh()
            10 -> zznu.zzau().toInt()
            11 -> zznu.zzad()
            12 -> zznu.zzal()
            13 -> zznu.zzr()
            14 -> zznu.zzg()
            15 -> zzot.zzd()
            16 -> zznu.zzc().toInt()
            17 -> zznu.zzbi()
            18 -> zznu.zzai()
            19 -> zzoz.zza()
            20 -> zznv.zza().toInt()
            else -> zzpl.zze()
        }
    }

    companion object {

        /**
         * Does nothing when no vector matches the source account title and target account number,
         * or when the matching vector has no error. Only the first matching vector is checked.
         */
        @JvmStatic
        @Throws(AsyncException::class)
        fun throwAlternativeActions(
            vectors: ArrayList<TransferVector>,
            sourceAccount: SourceAccount,
            targetAccount: TargetAccount
        ) {
            vectors
                .firstOrNull {
                    sourceAccount.accountTitle == it.source && targetAccount.accountNumber == it.target
                }?.apply {
                    // The fallback title is read from the application context, so
                    // `ComponentHolder.component` must already be set up before an error can be
                    // thrown here.
                    error?.let {
                        val fallbackTitle =
                            (ComponentHolder.component.appContext as GarroroKzApp).getString(R.string.something_went_wrong)

                        // The vector's actions are serialized to a JSON string under "actions" and
                        // passed on as the single "details" parameter of the error.
                        val details = mutableMapOf(
                            "details" to JSObject(null as String?).apply {
                                putList(
                                    "actions",
                                    it.actions
                                )
                            }.toString()
                        )

                        // The code "ALTERNATIVE_ACTIONS" is set only when at least one action
                        // exists; an error with an empty action list is still thrown, but with a
                        // null code.
                        val newError = AsyncError(
                            type = ErrorType.VALIDATION,
                            code = if (it.actions.isNotEmpty()) "ALTERNATIVE_ACTIONS" else null,
                            title = it.title ?: fallbackTitle,
                            description = it.description,
                            parameters = details,
                        )
                        throw AsyncException(newError)
                    }
                    // Leaves the whole function once the first matching vector is handled, so
                    // later vectors are never looked at.
                    return
                }

        }

        /**
         * Returns `Idle` when no exchange applies, `Loading` when the pair's rate can't be picked,
         * and otherwise `Recalculated` with amounts on both sides.
         */
        @JvmStatic
        fun calcExchange(
            rates: List<ExchangeRate>,
            selectedAmountCurrency: AmountCurrency,
            sourceCurrency: Currency?,
            targetCurrency: Currency?
        ): ExchangeRecalculatedModel {

            // A missing currency on either side, or two identical codes, means no conversion is
            // needed.
            if (sourceCurrency == null || targetCurrency == null
                || sourceCurrency.code == targetCurrency.code
            ) return Idle()


            // An empty rate list is reported to Crashlytics with all inputs and treated like the
            // no-exchange case.
            if (rates.isEmpty()) {
                val message = "Error on calcExchange: rates: ${rates.map { it.toString() }}." +
                        "selectedAmountCurrency: $selectedAmountCurrency." +
                        "sourceCurrency: ${sourceCurrency} ." +
                        "targetCurrency: ${targetCurrency} ."
                try {
                    FirebaseCrashlytics.getInstance().recordException(Exception(message))
                } catch (e: Exception) {
                    // reporting failures are ignored
                }
                return Idle()
            }

            // `singleOrNull` gives null both when no rate matches the pair and when more than one
            // does, so duplicate rates also end in `Loading`.
            val rateData = rates.singleOrNull {
                it.fromCurrency.code == sourceCurrency.code && it.toCurrency.code == targetCurrency.code
            }

            if (rateData == null) {
                val message = "rateData = null: rates: ${rates.map { it.toString() }}.selectedAmountCurrency: $selectedAmountCurrency.sourceCurrency: $sourceCurrency .targetCurrency: $targetCurrency ."
                try {
                    FirebaseCrashlytics.getInstance().recordException(Exception(message))
                } catch (e: Exception) {
                    // reporting failures are ignored
                }
                return Loading()
            }

            val selectedCurrencyCode = selectedAmountCurrency.currency.code

            // The entered amount's currency decides the direction: a KZT amount is divided by the
            // rate, and any other amount is multiplied by it.
            val isKzt = selectedCurrencyCode == "KZT"

            val rate = rateData.rate
            val selectedAmount = selectedAmountCurrency.amount

            // Example with rate 450: entering 1000 KZT gives 1000 / 450 = 2.2222, rounded up to
            // 2.23, and a difference of 2.23 × 450 − 1000 = 3.50. Entering 10 of the other
            // currency gives 4500.00 with zero difference.
            val (ttcAmount, caAmount, commission) = if (isKzt)
                selectedAmount
                    .divide(rate, 2, RoundingMode.UP)
                    .let { ca ->
                        Triple(selectedAmount, ca, ca.multiply(rate).subtract(selectedAmount).setScale(2, RoundingMode.HALF_UP))
                    }
            else
                selectedAmount
                    .multiply(rate)
                    .setScale(2, RoundingMode.HALF_UP)
                    .let { ttc ->
                        Triple(ttc, selectedAmount, BigDecimal.ZERO)
                    }


            // When the source pays in KZT, the tenge amount is on the source side and the rounding
            // difference is added to the source total.
            if (sourceCurrency.code == "KZT")
                return Recalculated(
                    exchangeRates = rates,
                    source = AmountCurrency(amount = ttcAmount, currency = sourceCurrency),
                    target = AmountCurrency(amount = caAmount, currency = targetCurrency),
                    sourceTotalAmount = ttcAmount.add(commission),
                    targetTotalAmount = caAmount,
                    selectedCurrency = selectedAmountCurrency.currency,
                    rate = rate,
                    difference = commission,
                    selectedExchangeRate = rateData
                )

            // Otherwise the converted foreign amount is on the source side, and the difference is
            // added to the tenge total on the target side.
            return Recalculated(
                exchangeRates = rates,
                source = AmountCurrency(amount = caAmount, currency = sourceCurrency),
                target = AmountCurrency(amount = ttcAmount, currency = targetCurrency),
                sourceTotalAmount = caAmount,
                targetTotalAmount = ttcAmount.add(commission),
                selectedCurrency = selectedAmountCurrency.currency,
                rate = rate,
                difference = commission,
                selectedExchangeRate = rateData
            )
        }

        /**
         * Returns null for negative amounts, for amounts not in KZT, or when no fee can be found.
         */
        @JvmStatic
        fun calcCommission(
            vectors: ArrayList<TransferVector>,
            amountCurrency: AmountCurrency,
            sourceAccount: SourceAccount?,
            targetAccount: TargetAccount?,
            fee: Fee?
        ): FeeCalculation? {
            val amount = amountCurrency.amount

            if (amount < BigDecimal.ZERO)
                return null

            if (amountCurrency.currency.code != "KZT")
                return null

            // A fee on the vector matching both accounts takes precedence over the `fee` argument.
            // With null accounts, only a vector whose source and target are also null can match.
            val custFee = vectors.firstOrNull {
                it.source == sourceAccount?.accountTitle && it.target == targetAccount?.accountNumber
            }?.fee

            val afee = custFee ?: fee ?: return null

            val percent = afee.percent ?: BigDecimal.ZERO

            // Example: amount 10000 with percent 0.95 gives 10000 × 0.95 / 100 = 95. A missing
            // percent makes this zero, so only the minimum applies.
            val percentSum: BigDecimal = amount
                .multiply(percent)
                .divide(BigDecimal(100))

            val min = afee.min ?: BigDecimal.ZERO

            val fin = maxAmount(percentSum, min)

            // A zero amount gives a zero total even though a minimum fee may still be computed in
            // `feeTotal`.
            val total: BigDecimal = if (BigDecimal.ZERO.compareTo(amount) != 0)
                amount.add(fin)
            else
                BigDecimal.ZERO

            val finPercent = afee.percent ?: BigDecimal.ZERO
            val finMin = afee.min ?: BigDecimal.ZERO

            // `calcFee` keeps the raw percentage result, while `feeTotal` holds the value chosen
            // together with the minimum.
            return FeeCalculation(
                label = afee.title,
                percent = finPercent,
                min = finMin,
                amount = amount,
                calcFee = percentSum,
                feeTotal = fin,
                totalAmountWithFee = total
            )
        }

        /**
         * Returns null only when there is no launch data; each missing account or amount is
         * replaced by a default or left null.
         */
        @JvmStatic
        fun buildTransferModel(
            actor: ActorContextElement,
            launchModel: LaunchTransferData?
        ): ActiveCard? {

            if (launchModel == null) return null

            // The source account is wrapped with the flag set to true and mapped to a model by its
            // view type. View types not listed give a null source.
            val st = launchModel.sourceAccount?.let {
                val bankAccount = BankAccount(it, true)
                val inputMethod = bankAccount.requisiteInputMethod
                // Groups as SourceAccount.forAccount and the ordinal twins (0,4 / 3,5,10 / 6) build them; NUMBER_EXPIRY is a DomesticCard (DomesticCardView).
                when (bankAccount.viewType) {
                    AccountType.OWN_PRODUCT,
                    AccountType.SAVED_DOMESTIC_CARD -> OwnProduct(
                        account = bankAccount,
                        requisiteInputMethod = inputMethod
                    )

                    AccountType.DOMESTIC_CARD,
                    AccountType.NUMBER_DOMESTIC_CARD,
                    AccountType.NUMBER_EXPIRY_DOMESTIC_CARD -> DomesticCard(
                        account = bankAccount,
                        requisiteInputMethod = inputMethod,
                        cardNumber = bankAccount.requisiteValue
                    )

                    AccountType.CVV_DOMESTIC_CARD -> SavedCard(
                        account = bankAccount,
                        cardCVV = bankAccount.requisiteValue,
                        requisiteInputMethod = inputMethod
                    )



                    else -> null
                }
            }

            val requisite = launchModel.targetAccount
            // The target account is wrapped the same way, and its model comes from
            // `ProfileAdapter.createAccountAction` with no extra argument.
            val time = requisite?.let {
                val source = BankAccount(it, true)
                val inputMethod = source.requisiteInputMethod
                ProfileAdapter.createAccountAction(source, inputMethod, null)
            }

            // With no amount or currency in the launch data, the entry starts at zero in KZT.
            val selectedAmount = launchModel.amount ?: BigDecimal.ZERO
            val selectedAmountCurrency = AmountCurrency(selectedAmount, launchModel.currency ?: Currency.KZT)

            // The target account's currency comes first, and the launch currency is used only when
            // there is no target or the target has none.
            val destination = requisite?.currency ?: launchModel.currency
            val source = launchModel.sourceAccount?.currency

            val exchange = calcExchange(
                rates = launchModel.exchangeRates,
                selectedAmountCurrency = selectedAmountCurrency,
                sourceCurrency = source,
                targetCurrency = destination
            )
            // The commission is based on the exchanged source amount when a recalculation took
            // place, so `calcExchange` must run before `calcCommission`.
            val calculatedBase = (exchange as? Recalculated)?.source ?: selectedAmountCurrency

            // Because `calcCommission` handles only KZT, no fee is computed when the source side
            // of the exchange is in another currency.
            val commission = calcCommission(launchModel.vectors, calculatedBase, st, time, launchModel.fee)
            val targetAccounts = launchModel.sourceAccounts

            // With no target or a frozen target, every account is listed as is; otherwise the
            // target itself is removed and each remaining account is flagged by whether a vector
            // runs from its type to the target.
            // isAccountEnabled is the target's isChangeable, the flag the older TransferController.selectSourceAccountsList tests here.
            val availableTargets = if (time == null || time.isAccountEnabled) {
                targetAccounts.map { BankAccount(it) }
            } else {
                targetAccounts
                    .filter { it.accountId != time.accountId }
                    .map { account ->
                        val vector = launchModel.vectors.firstOrNull { vector ->
                            vector.source == account.type &&
                                    vector.target == time.accountNumber
                        }
                        BankAccount(account, vector != null)
                    }
            }

            // Fields the user fills in later, such as purpose, message and validation results,
            // start as null; the rest are copied from the launch data or the values computed
            // above.
            return ActiveCard(
                actor,
                TransferData(
                    category = launchModel.category,
                    vectors = launchModel.vectors,
                    sourceAccounts =  launchModel.sourceAccounts,
                    targetAccounts =  launchModel.targetAccounts,
                    rates = launchModel.exchangeRates,
                    selectedAmountCurrency = selectedAmountCurrency,
                    sourceAmountCurrency = calculatedBase,
                    exchange = exchange,
                    fee = commission,
                    sourceAccount = st,
                    sourceAccountsList = availableTargets,
                    targetAccount = time,
                    targetAccountsList = toAccountModels(launchModel.targetAccounts, st),
                    targetCurrency = destination,
                    purpose = null,
                    message = null,
                    validationResult = null,
                    recipientName = null,
                    subscriptionName = launchModel.subscriptionName,
                    accountValidationError = null,
                    defaultFee = launchModel.fee,
                    bottomSheetData = launchModel.bottomSheetData,
                    confirmActionData = null,
                    validateActionData = launchModel.validateActionData,
                    processData = null,
                    hasMessageField =  launchModel.showMessageField,
                    hasMessageFieldValidation = null,
                    messageSuggestions =  launchModel.messageSuggestions,
                    isAmountFieldEditable =  launchModel.isAmountFieldEditable,
                    transferPurposeData =  launchModel.transferPurposeData,
                    banner =  launchModel.banner,
                    analyticsData = launchModel.analyticsData
                )
            )
        }

        /**
         * Example: "1 500 ₸" with all whitespace removed and the marker stripped becomes "1500",
         * which fills the format's single placeholder.
         */
        @JvmStatic
        fun formatBonusAmount(
            @StringRes formatRes: Int,
            context: Context,
            amountText: String
        ): String {
            // The removed markers are the same set that `resolveString` checks for, so text sent
            // here from there keeps only the number.
            val textFix = amountText.filterNot { it.isWhitespace() }.let {
                val filterRegex = "\u20B8|C|ß|Б|USD".toRegex()
                it.replace(filterRegex, "")
            }
            return context.getString(formatRes).format(textFix)
        }

        /**
         * Fills a two-part format with the integer and fractional parts, or uses the whole-amount
         * fallback format when the text has no separator.
         */
        @JvmStatic
        fun formatSplitAmount(
            context: Context,
            text: String,
            @StringRes formatRes: Int,
            @StringRes fallbackRes: Int
        ): String {
            if (text.contains(",") || text.contains(".")) {
                val textFix = text.filterNot { it.isWhitespace() }
                // Comma and dot both count as separators. The first piece is the integer part, and
                // the last piece has its non-digits removed. Example: "1 500,75 ₸" becomes "1500"
                // and "75".
                val integerRaw = textFix.split(",", ".").firstOrNull()
                val floatRaw = textFix.split(",", ".").lastOrNull()
                if (integerRaw != null && floatRaw != null) {
                    val format = context.getString(formatRes)
                    return format.format(integerRaw, floatRaw.filter { it.isDigit() })
                }
                return text
            }
            // Text with no separator, such as "500 ₸", goes to the fallback resource and becomes
            // "500".
            return formatBonusAmount(fallbackRes, context, text)
        }

        /**
         * Wraps every server account in order; the true flag is passed to the wrapper only when a
         * source account has been chosen.
         */
        @JvmStatic
        fun toAccountModels(
            accounts: List<ServerBankAccount>,
            source: SourceAccount?
        ): ArrayList<BankAccount> {
            return if (source == null) {
                accounts.mapTo(arrayListOf()) { BankAccount(it) }
            } else {
                accounts.mapTo(arrayListOf()) { BankAccount(it, true) }
            }
        }
    }
}
