package app.card.view

import android.graphics.drawable.Drawable
import app.currency2.Currency
import app.serializers.ProcessingState
import java.math.BigDecimal
import java.util.Date

/**
 * One row of the transfers history list (HistoryListFragment): DispatchFunction kind 16 builds it
 * from an app.transfer8.HistoryItem with the status icon, text, visibility and colour and the
 * display strings already resolved; TransferHistoryItemBinding shows it.
 */
data class TransferHistoryItem(
    val icon: Drawable?,
    val info: String?,
    val statusVisibility: Int,
    val infoColor: Int,
    val foreignAmountText: String?,
    val sourceTitle: String?,
    val targetTitle: String?,
    val categoryTitle: String,
    val iconUrl: String?,
    val comment: String?,
    val amount: BigDecimal?,
    val currency: Currency?,
    val processingState: ProcessingState,
    val createDateTime: Date?,
    val errorTitle: String?,
    val errorDescription: String?,
    val launchUrl: String?,
)
