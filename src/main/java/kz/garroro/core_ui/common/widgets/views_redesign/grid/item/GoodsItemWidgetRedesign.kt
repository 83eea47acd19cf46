package kz.garroro.core_ui.common.widgets.views_redesign.grid.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.carousel.ResultConsumer
import kz.garroro.core_ui.R

/**
 * Only inflates the product card; it takes no data and keeps no listener.
 */
class GoodsItemWidgetRedesign @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    init {
        // Inflate the layout without attaching it yet
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_card, this, false)

        // Attach the inflated view to this layout
        addView(view)

        // Binding checks that the product card view is present
        kz.garroro.core_ui.databinding.ItemProductCardBinding.bind(view)
    }

    fun setListener(listener: ResultConsumer?) {

    }
}
