/*
 * Builds or changes parts of a DsCellSelector on demand, with index picking the action. Index 0
 * creates and attaches a product badge, 2 creates and attaches a price view, 1 toggles the checked
 * state, and any other index sets up the accessibility views. Each created view is added to the
 * selector, stored on it and returned.
 */
package app.cell.state

import kz.garroro.core.ui.design_system.core_components.badge.view.DsBadgeProduct
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.pricing.view.PriceView

@Suppress("ClassName")
class DsCellSelectorFactory(val selector: DsCellSelector, val index: Int) : (() -> Any?) {
  override fun invoke(): Any? = with(selector) {
    when (index) {
      0 -> {
        val badge = DsBadgeProduct(context)
        // -2 is WRAP_CONTENT, so the badge wraps its content both ways.
        badge.layoutParams = ConstraintLayoutParams(-2, -2)
        badge.id = 2131364070
        DsCellSelector.applyStateAlpha(badge, state)
        badge.isFocusableInTouchMode = false
        addView(badge)
        selector.badge = badge
        badge
      }
      1 -> DsCellSelector.toggleChecked(selector)
      2 -> {
        val price = PriceView(context)
        price.id = 2131364117
        // A width of 0 lets the constraints size the price view, while its height wraps its
        // content.
        price.layoutParams = ConstraintLayoutParams(0, -2)
        // Full alpha only in the DEFAULT state; any other state dims to 0.6.
        val priceAlpha = if (state == CellAccessory.DEFAULT) 1.0f else 0.6f
        selector.priceView?.setPriceAlpha(priceAlpha)
        val periodTextColor = if (state == CellAccessory.DEFAULT) 2131099751 else 2131099746
        selector.priceView?.setPeriodTextColor(periodTextColor)
        price.isFocusableInTouchMode = false
        addView(price)
        selector.priceView = price
        price
      }
      else -> DsCellSelector.setAccessibilityViews(selector)
    }
  }
}
