/*
 * Holds the data for a transfer status page and derives from it a formatted amount label and a
 * description color. Both derived values are computed once, when the object is constructed.
 */
package kz.garroro.mobile.modules.transfers.process.steps.bindings

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusDetails
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.formatAmount

data class StatusPageObj(
    val amount: String?,
    val amountCurrency: AmountCurrency?,
    val isTemplateSaved: Boolean? = false,
    val message: String?,
    val recipientName: String?,
    val showReceiptTransferStatusDetails: TransferStatusDetails?,
) {
    /**
     * Null when amountCurrency is null; otherwise the formatted amount wrapped in parentheses, for
     * example "(1 000 ₸)" if formatAmount renders it that way.
     */
    val amountCurrencyStr = amountCurrency?.let {
        "(${it.amount.formatAmount(it.currency, true)})"
    }
    /**
     * Null or false isTemplateSaved gives the link color; when it is true, an empty or null
     * recipientName gives the primary color and any other name gives the dark grey.
     */
    val descriptionColor: Int = if (isTemplateSaved != true) Res.color(R.color.textColorLink) else {
        if (recipientName.isNullOrEmpty()) Res.color(R.color.textColorPrimary) else Res.color(R.color.garroro_dark_grey_a8)
    }
}
