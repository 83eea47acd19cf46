/*
 * Shows SellerParameters as a horizontal row of title and value cells, with padding and the
 * background color. setData passes only SellerParameters on, and each call rebuilds the row from
 * scratch. The listener and enable calls do nothing.
 */
package kz.garroro.core_ui.common.widgets.views.payment_seller

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.banners.OfferContent
import app.carousel.CounterActions
import app.seller.SellerParameter
import app.seller.SellerParameters
import app.ui.contract.ContentView
import app.ui.dialog.ViewUtils
import kz.garroro.core_ui.R

class PaymentSellerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), ContentView {

    init {
        val offset = ViewUtils.dpToPx(16)

        orientation = HORIZONTAL
        background = ContextCompat.getDrawable(context, R.color.backgroundColor1)
        setPadding(offset, offset, offset, offset)
    }

    private fun setSellerParameters(sellerParameters: List<SellerParameter>) {
        removeAllViews()
        // With more than two parameters, every title is given at least two lines.
        val total = sellerParameters.size
        sellerParameters.forEachIndexed { index, parameter ->
            val item = LayoutInflater.from(context).inflate(R.layout._pdt_seller_item, this, false)
            val title = item.findViewById<TextView>(R.id.seller_title)
            if (total > 2) {
                title.minLines = 2
            }
            val value = item.findViewById<TextView>(R.id.seller_value)
            val divider = LayoutInflater.from(context).inflate(R.layout._pdt_seller_item_divider, this, false)
            title.text = parameter.title
            value.text = parameter.value

            // A divider goes before each cell except the first, so three parameters give cell,
            // divider, cell, divider, cell.
            if (index != 0) addView(divider)
            addView(item)
        }
    }

    override fun setActionsEnabled(enabled: Boolean, animate: Boolean) {
    }

    override fun setListener(listener: CounterActions?) {
    }

    override fun setData(data: OfferContent) {
        if (data is SellerParameters) {
            setSellerParameters(data.sellerParameters)
        }
    }
}
