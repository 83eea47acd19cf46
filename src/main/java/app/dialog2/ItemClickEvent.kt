package app.dialog2

/**
 * A message row that came into view on the messages list (app.ui.receipt.ReceiptWidgetHolder's
 * onItemVisible, the list scroll actions' hook, and its twin app.ui.widget.WidgetBinder's
 * onItemClicked send it for a block row), under the name they send it by: chosen to be
 * [ItemSubscribeIntent], the intent that marks a row synced
 * (MarkItemsSyncedJob) - the one per-row job of MessagesViewModel.handleIntent that a row coming
 * into view fits; no caller names the job.
 */
typealias ItemClickEvent = ItemSubscribeIntent
