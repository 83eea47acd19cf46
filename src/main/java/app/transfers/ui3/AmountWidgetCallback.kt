/*
 * Forwards an amount to the amount widget: the argument must be a ValuePair whose second item is a
 * BigDecimal. Index 0 feeds sourceAmountCallback and any other index feeds targetAmountCallback.
 */
package app.transfers.ui3

import kz.garroro.mobile.transfers.international.view.MultiCurrencyAmountWidget
import app.list.ValuePair
import java.math.BigDecimal

class AmountWidgetCallback(
  private val widget: MultiCurrencyAmountWidget,
  private val callbackIndex: Int
) : (Any?) -> Unit {
  override fun invoke(o: Any?) {
    val pair = o as ValuePair<*, *>
    when (callbackIndex) {
      0 -> {
        widget.sourceAmountCallback?.let { it(pair.second as BigDecimal) }
      }
      else -> {
        widget.targetAmountCallback?.let { it(pair.second as BigDecimal) }
      }
    }
    return Unit
  }
}
