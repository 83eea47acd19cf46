package app.payments.history

/**
 * The history totals screen as its group rows see it: the group row's binding
 * (HistoryGroupItemBinding) takes its presenter as a [HistoryTotalsView].
 */
interface EventRepository : HistoryTotalsView
