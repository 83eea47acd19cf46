/*
 * Carries the inputs for starting a transfer and parses them from a JSObject with the companion
 * READER. Category and vectors are read with non-optional getters and the rest with optional ones,
 * while currency and analyticsData get defaults so they are never null.
 */
package kz.garroro.mobile.modules.transfers.process.model

import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.modules.transfers.model.Fee
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.modules.transfers.model.Vector
import kz.garroro.mobile.utils.json.JSObject

/**
 * amount, fee, subscriptionName and both single accounts stay null when their keys are absent from
 * the JSON.
 */
data class LaunchTransferData(
    val category: CategoryShortInfo,
    val vectors: List<Vector>,
    val rates: List<CurrencyRate>,
    val accounts: List<ServerBankAccount>,
    val sourceAccount: ServerBankAccount?,
    val targetAccount: ServerBankAccount?,
    val amount: BigDecimal?,
    val currency: Currency,
    val subscriptionName: String?,
    val analyticsData: Map<String, String>,
    val fee: Fee?
) {

    companion object {
        /**
         * Currency becomes KZT both when the key is missing and when fromStringValue finds no
         * match for the string. Arguments are passed by position, so they must follow the
         * declaration order, where rates comes before accounts although they are read the other
         * way round.
         */
        val READER: (JSObject) -> LaunchTransferData = {
            val category = it.getObject("category", CategoryShortInfo.READER)
            val vectors = it.getSafeObjectArray("vectors", Vector.READER)
            val accounts = it.getSafeObjectArrayOpt("accounts", ServerBankAccount.READER)
            val rates = it.getSafeObjectArrayOpt("rates", CurrencyRate.READER)

            val sourceAccount = it.getObjectOpt("sourceAccount", ServerBankAccount.READER)
            val targetAccount = it.getObjectOpt("targetAccount", ServerBankAccount.READER)

            val amount = it.getBigDecimalOpt("amount")

            val currency =
                Currency.fromStringValue(it.getStringOpt("currency")) ?: Currency.KZT

            val subscriptionName = it.getStringOpt("subscriptionName")

            val analyticsData = it.getMapOpt("analyticsData") ?: mapOf()

            val fee = it.getObjectOpt("fee", Fee.READER)

            LaunchTransferData(
                category,
                vectors,
                rates,
                accounts,
                sourceAccount,
                targetAccount,
                amount,
                currency,
                subscriptionName,
                analyticsData,
                fee,
            )
        }

    }

}
