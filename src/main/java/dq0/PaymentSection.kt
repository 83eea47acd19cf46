package dq0

import opayinfo.InfoRow

/**
 * A section of the OPay payment screen set for the selected account (screen.AccountsLayoutBinding
 * .setPaymentSection): a title, the rows under it and a subtitle.
 */
data class PaymentSection(
    val title: String? = null,
    val items: List<InfoRow>? = null,
    val subtitle: String? = null,
)

/** The title shown in place of a section for a disabled account that has none. */
data class AccountTitle(
    val title: String? = null,
    val subtitle: String? = null,
)
