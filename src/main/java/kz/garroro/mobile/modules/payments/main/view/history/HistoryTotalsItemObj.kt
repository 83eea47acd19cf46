/*
 * Row data for history totals: count text, amount, bonus and divider visibility.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import java.math.BigDecimal

data class HistoryTotalsItemObj(
    val count: String?,
    val amount: BigDecimal?,
    val bonus: BigDecimal?,
    val isDividerVisible: Boolean
)
