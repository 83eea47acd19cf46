package historyitems

import history2.Period

/**
 * The transfer history's first row (app.transfers.history.HistoryAdapter): the chosen period
 * filter, null when none, and the text shown when no filter describes itself.
 */
class FilterHeaderItem(
    val filter: Period?,
    val defaultDescription: String
)
