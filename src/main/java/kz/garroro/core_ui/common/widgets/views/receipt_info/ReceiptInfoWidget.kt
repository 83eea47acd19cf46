/*
 * Shows a receipt title and amount in an inflated layout and makes the whole widget clickable once
 * data arrives. Content comes only through setData, and setListener just keeps the CounterActions
 * reference.
 */
package kz.garroro.core_ui.common.widgets.views.receipt_info

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.banners.OfferContent
import app.callbacks.ClickHandler
import app.carousel.CounterActions
import app.shortcut.ShortcutInfo
import app.ui.contract.ContentView
import kz.garroro.core_ui.R

class ReceiptInfoWidget(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), ContentView
{
    internal var listener: CounterActions? = null

    private val titleView: TextView
    private val amountView: TextView

    init {
        inflate(context, R.layout.view_receipt_info, this)

        titleView = findViewById(R.id.tvReceiptTitle)
        amountView = findViewById(R.id.tvReceiptSum)
    }

    override fun setActionsEnabled(enabled: Boolean, click: Boolean) {
    }

    // Only a ShortcutInfo is rendered, with its title and description filling the two text views
    // and a ClickHandler bound to it; any other OfferContent leaves earlier contents and click
    // listener untouched.
    override fun setData(data: OfferContent) {
        if (data is ShortcutInfo) {
            titleView.text = data.title
            amountView.text = data.description
            setOnClickListener(ClickHandler(26, data, this))
        }
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }
}
