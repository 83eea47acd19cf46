/*
 * Holds one promo row and sizes its icon and the row itself from the PromoWidget's dimensions as
 * soon as it is created. Holders built with the same widget share its sweepCount, which keeps the
 * tallest row measured so far.
 */
package app.promo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SwitchedSupplier
import kz.garroro.core_ui.R
import kz.garroro.core_ui.common.IconView
import kz.garroro.core_ui.common.widgets.views.promo.PromoWidget
import app.ui.text.IconTextListItemView

internal class PromoViewHolder(private val widget: PromoWidget, itemView: IconTextListItemView) : RecyclerView.ViewHolder(itemView) {
    val itemRoot: IconTextListItemView = itemView
    private val iconImage by lazy(SwitchedSupplier(this, 28))

    init {
        adjustIconSize()
    }

    /**
     * The body runs only while the icon's width differs from widget.itemHeight. The icon is then
     * set itemHeight wide and imageHeight tall.
     */
    fun adjustIconSize() {
        if ((iconImage as ImageView).layoutParams.width != widget.itemHeight) {
            val icon: View = itemRoot.findViewById<IconView>(R.id.image)!!
            val iconLayoutParams: ViewGroup.LayoutParams? = icon.layoutParams
            val baseParams: ViewGroup.LayoutParams = iconLayoutParams as ViewGroup.LayoutParams
            baseParams.width = widget.itemHeight
            baseParams.height = widget.imageHeight
            icon.layoutParams = baseParams
            // The row is measured at its natural width and at exactly the list's current height,
            // so a list not yet laid out gives a height spec of 0.
            val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec: Int = View.MeasureSpec.makeMeasureSpec(widget.binding.recyclerView.height, View.MeasureSpec.EXACTLY)
            itemRoot.measure(widthSpec, heightSpec)
            if (itemRoot.getMeasuredHeight() > widget.sweepCount) {
                widget.sweepCount = itemRoot.getMeasuredHeight()
            }
            val itemLayoutParamsRaw: ViewGroup.LayoutParams? = itemRoot.getLayoutParams()
            val itemParams: ViewGroup.LayoutParams = itemLayoutParamsRaw as ViewGroup.LayoutParams
            itemParams.width = widget.itemWidth
            // -2 is WRAP_CONTENT, used while sweepCount is still 0. Otherwise sweepCount was just
            // raised to at least this row's height, so a 90 px row measured after a 120 px one is
            // set to 120.
            itemParams.height = if (widget.sweepCount == 0) {
                -2
            } else if (widget.sweepCount > itemRoot.getMeasuredHeight()) {
                widget.sweepCount
            } else {
                itemRoot.getMeasuredHeight()
            }
            itemRoot.setLayoutParams(itemParams)
        }
    }
}
