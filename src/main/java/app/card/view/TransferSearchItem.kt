package app.card.view

import android.graphics.drawable.Drawable
import app.currency2.Currency
import app.serializers.ProcessingState
import java.util.Date

/**
 * One row of the transfers history search list (HistorySearchFragment2): HistoryListCallback
 * builds it from a HistorySearchItem with the status icon, text, visibility and colour and the
 * display strings already resolved; PaymentListAdapter puts the rows under month headers by
 * [date].
 */
data class TransferSearchItem(
    val icon: Drawable?,
    val status: String?,
    val statusVisibility: Int,
    val statusColorId: Int,
    val foreignAmountText: String?,
    val sourceTitle: String?,
    val destinationTitle: String?,
    val categoryTitle: String?,
    val amountText: String?,
    val iconUrl: String?,
    val note: String?,
    val amount: String?,
    val transferCurrency: Currency?,
    val processingState: ProcessingState,
    val createDateTime: Date?,
    val operationError: String?,
    val operationErrorMessage: String?,
    val launchUrl: String?,
) {
    /**
     * The transfer's creation time, which the row's month header is taken from. The search reader
     * (domestic.historySearchItemFactory) requires "createDateTime", so every row carries it.
     */
    val date: Date
        get() = checkNotNull(createDateTime)
}
