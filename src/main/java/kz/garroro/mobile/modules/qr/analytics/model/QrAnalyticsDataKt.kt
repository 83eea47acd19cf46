/*
 * Builds comma-separated analytics strings from a list of QR accounts. One string joins the
 * lowercased account codes and optional offers. The other pairs each code with its card or loan
 * amount description.
 */
@file:JvmName("QrAnalyticsDataKt")

package kz.garroro.mobile.modules.qr.analytics.model

import java.util.Locale

import kz.garroro.mobile.modules.qr.model.QrAccount
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt

/**
 * Example: codes [RED, GOLD] with offers "x" give "red, gold, x". An empty list gives offers, or
 * "none" when offers is null.
 */
internal fun List<QrAccount>.toAnalytics(offers: String? = null): String {
    var result = ""

    if (isNotEmpty()) {
        result = this[0].code.lowercase(Locale.getDefault())

        if (size > 1) {
            for (i in 1..lastIndex) {
                result += ", ${this[i].code.lowercase(Locale.getDefault())}"
            }
        }

        offers?.let {
            result += ", $it"
        }
    } else {
        result = offers ?: "none"
    }

    return result
}

/**
 * Only Card and Loan infos with a non-blank amount description contribute, for example "RED 500,
 * GOLD 200". Codes keep their original case here, and the function returns null when no account
 * contributes.
 */
internal fun List<QrAccount>.getMerchantBonus(): String? {

    val result = StringBuilder()

    forEach { account ->
        val amount = when (val accountInfo = account.info) {
            is QrAccountInfoExt.Card -> accountInfo.amountDescription
            is QrAccountInfoExt.Loan -> accountInfo.amountDescription
            else -> null
        }

        amount?.let { descriptionText ->
            if (descriptionText.isNotBlank()) {
                if (result.isNotEmpty()) {
                    result.append(", ")
                }

                result.append("${account.code} $descriptionText")
            }
        }
    }

    return if (result.isNotEmpty()) result.toString() else null
}
