/*
 * Turns one nullable transfer history item into display values for a list row: status icon, text,
 * colour and visibility, a converted-amount label, and account and category titles. Everything is
 * derived from the item on each property read, so nothing is cached. Null item or status, or a
 * status outside the three handled, is treated like PROCESSED for the icon and colour but still
 * keeps the status area visible. Icons and colours resolve through the application context, while
 * status text uses the constructor's context.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import kz.garroro.mobile.modules.transfers.model.TransferStatus.FAILED
import kz.garroro.mobile.modules.transfers.model.TransferStatus.PROCESSED
import kz.garroro.mobile.modules.transfers.model.TransferStatus.PROCESSING
import kz.garroro.mobile.utils.formatAmount

class HistoryItemObj(
        val item: TransferHistoryItem?,
        val context: Context) {

    val statusIconSource: Drawable
        get() {
            val resourceId: Int

            // PROCESSED and any other or null status share the same drawable, so only waiting and
            // failed transfers get a distinct icon.
            resourceId = when (item?.status) {
                PROCESSED -> R.drawable.ic_empty
                PROCESSING -> R.drawable.ic_payment_waiting
                FAILED -> R.drawable.ic_payment_error
                else -> R.drawable.ic_empty
            }

            // getDrawable returns null for a resource it cannot load; that case throws instead of
            // yielding a nullable drawable.
            return ContextCompat.getDrawable(App.context, resourceId)
                    ?: throw IllegalStateException("Context is null")
        }

    val statusDescription: String?
        get() {
            // Only in-progress and failed transfers get a label; null lets the binding show no
            // text.
            return when (item?.status) {
                PROCESSING -> context.getString(R.string.transfers_status_processing)
                FAILED -> context.getString(R.string.transfers_status_failed)
                else -> null
            }
        }

    val statusVisibility: Int
        get() = if (item?.status == PROCESSED) View.GONE else View.VISIBLE

    val statusColor: Int
        @ColorInt
        get() {
            return when (item?.status) {
                PROCESSED -> ContextCompat.getColor(App.context, R.color.textColorPrimary)
                PROCESSING -> ContextCompat.getColor(App.context, R.color.textColorHint)
                FAILED -> ContextCompat.getColor(App.context, R.color.garroro_red)
                else -> ContextCompat.getColor(App.context, R.color.textColorPrimary)
            }
        }

    val amountConvertedValue: String?
        get() {
            // Null when there is no foreign amount; otherwise the formatted amount in its own
            // currency is wrapped in parentheses, so a formatted value X becomes "(X)".
            return item?.transferForeignAmount?.let { "(${it.amount.formatAmount(it.currency, false)})" }
        }

    val source: String?
        get() = item?.sourceAccountTitle?.replace(" ", "\u00A0")

    val target: String?
        get() = item?.targetAccountTitle?.replace(" ", "\u00A0")

    val description: String?
        get() = item?.categoryName?.replace(" ", "\u00A0")

}
