package app.payments.history

/**
 * A history group's payments list (HistoryListFragment2) as its payment rows see it: the row's
 * binding (PaymentItemBinding2) takes its presenter as a [HistoryListView] and hands it the tapped
 * item.
 */
interface PaymentItem : HistoryListView
