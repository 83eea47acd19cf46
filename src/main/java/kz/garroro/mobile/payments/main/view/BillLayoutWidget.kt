/*
 * Fills a single bill-history card from a HistoryBillItem. It sets the text fields and icon,
 * formats the amount in KZT, and lists the payment parameters in a vertical RecyclerView.
 * Depending on the fiscal receipt type, it turns titleView into a clickable link or plain text.
 * Clicks on the link go to viewHandler, so the host must assign viewHandler before a "url" receipt
 * can be tapped.
 */
package kz.garroro.mobile.payments.main.view

import app.ui.binding4.ListPageBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.barcode.HistoryBillItem

import app.currency2.Currency
import app.currency2.CurrencyFormatter

import app.list2.ItemListAdapter

import app.navigation3.DispatchFunction

import app.alert.DividerItemDecoration as ListItemDecoration // the list divider (context) the twin TransfersBillLayoutWidget adds the same way

import app.scenario3.loadIconUrl

class BillLayoutWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ListPageBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * It must be set before the user taps a "url" receipt; otherwise the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewHandler: DispatchFunction

    /**
     * It can be called again when the card is reused. Each call builds a new layout manager and
     * adapter, so rows from the previous bill do not carry over.
     */
    fun setData(item: HistoryBillItem) {
        val fiscalReceipt = item.fiscalReceipt
        with(binding) {
            subtitleView.text = item.categoryName
            hintView.text = item.serviceName
            actionView.text = item.subscriptionDescription
            iconView.loadIconUrl(item.iconUrl)
            priceView.text = CurrencyFormatter.formatCurrency(item.amount, Currency.KZT, false)
            recyclerView.apply {
                context.run {
                    layoutManager = LinearLayoutManager(context)
                    isMotionEventSplittingEnabled = false
                    adapter = ItemListAdapter(3).apply {
                        list = emptyList<Any>()
                        list = item.paymentParameters
                        notifyDataSetChanged()
                    }
                    addItemDecoration(ListItemDecoration(context))
                }
            }

            // A "url" receipt with a null url, a null receipt, or any other type leaves
            // titleView's text, color and click listener as they were.
            if (fiscalReceipt?.type == "url") {
                // Chosen: the receipt view is titleView, the binding's one text field this widget sets nowhere else and an
                // id-only view that R8 kept (so read, and this widget is the binding's one user).
                titleView.apply {
                    fiscalReceipt.url?.let { url ->
                        text = fiscalReceipt.title
                        // Blue marks the title as a tappable link, while the "text" branch uses
                        // darkText.
                        setTextColor(ContextCompat.getColor(context, R.color.blue))
                        setOnClickListener {
                            viewHandler(url)
                        }
                    }

                }
            } else if (fiscalReceipt?.type == "text") {
                titleView.apply {
                    text = fiscalReceipt.title
                    setTextColor(ContextCompat.getColor(context, R.color.darkText))
                }
            }
        }
    }
}
