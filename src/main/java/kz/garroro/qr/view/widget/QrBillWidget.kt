/*
 * Renders one bill summary inside a constraint layout. setData fills the inflated item's title,
 * icon, date, comment, formatted amount and paid note from a nullable bill, then feeds the bill's
 * lines to a vertical list. A null bill leaves the title and icon as they were, clears the date
 * and comment, hides the paid note and shows the amount as zero.
 */
package kz.garroro.qr.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.list2.ItemListAdapter
import app.scenario3.IconBinder
import bill.BillLine
import bill.QrBillInfo
import app.alert.DividerItemDecoration as DividerDecoration // the list divider (context) the bill twins (BillLayoutWidget) add the same way
import java.math.BigDecimal
import qr.binding.views.QrHistoryItemBinding
import extensions.hide
import extensions.show

class QrBillWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated with attachToParent set to true, so the item layout becomes this widget's child
     * during construction.
     */
    private val binding = QrHistoryItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Exposes the binding so callers can reach the inner views directly.
     */
    val view: QrHistoryItemBinding
        get() = binding

    fun setData(qrBillItem: QrBillInfo?) {
        // The currency is fixed to KZT rather than read from the bill.
        val currency = Currency.KZT

        with(binding) {
            // Основная информация
            if (qrBillItem != null) {
                amountText.text = qrBillItem.title

                targetIconUrl.apply {
                    val iconUrl = qrBillItem.iconUrl
                    // A null, empty or blank URL hides the icon view. Any other URL shows the view
                    // and hands the URL to IconBinder.
                    if (!iconUrl.isNullOrBlank()) {
                        isVisible = true
                        IconBinder.bind(this, iconUrl)
                    } else {
                        isVisible = false
                    }
                }
            }
            dateText.text = qrBillItem?.date
            commentText.text = qrBillItem?.comment

            // A missing bill or missing amount falls back to BigDecimal.ZERO before formatting, so
            // a null bill still shows a formatted zero.
            subtitleText.text = CurrencyFormatter.formatCurrency(
                qrBillItem?.amount ?: BigDecimal.ZERO,
                currency,
                false
            )
            paidDescription.apply {
                val paidDescription = qrBillItem?.paidDescription
                // Only a non-null note shows the view. An empty string would still show it, with
                // no text.
                if (paidDescription != null) {
                    show()
                    text = paidDescription
                } else {
                    hide()
                }
            }

            // Повторяющиеся строки
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // Disabled so that a multi-touch gesture is not split across several rows.
                isMotionEventSplittingEnabled = false

                val deliveryAdapter = ItemListAdapter(1)
                deliveryAdapter.list = emptyList<BillLine>()
                val addr = qrBillItem?.lines
                // When lines are null or empty, a single BillLine of two empty strings is used, so
                // the list still shows one row.
                if (addr.isNullOrEmpty()) {
                    deliveryAdapter.list = listOf(BillLine("", ""))
                } else {
                    deliveryAdapter.list = addr
                }
                deliveryAdapter.notifyDataSetChanged()
                adapter = deliveryAdapter
                addItemDecoration(DividerDecoration(context))
            }
        }
    }
}
