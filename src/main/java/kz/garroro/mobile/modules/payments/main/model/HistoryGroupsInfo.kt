/*
 * Pairs the bonus and amount totals and a count with the history groups they describe, and groups
 * defaults to an empty list.
 */
package kz.garroro.mobile.modules.payments.main.model

import java.math.BigDecimal

data class HistoryGroupsInfo(
        val bonus: BigDecimal,
        val amount: BigDecimal,
        val count: String,
        val groups: List<HistoryGroupItem> = emptyList()
)
