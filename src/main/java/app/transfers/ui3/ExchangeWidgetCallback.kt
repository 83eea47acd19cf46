/*
 * Routes one untyped value to the exchange widget by index. Index 0 passes a currency code to
 * currencyCallback and skips null. Index 1 passes a BigDecimal to targetAmountCallback, and any
 * other index passes one to sourceAmountCallback.
 */
package app.transfers.ui3

import java.math.BigDecimal
import kz.garroro.mobile.transfers.international.view.MultiCurrencyExchangeWidget

class ExchangeWidgetCallback(
  private val widget: MultiCurrencyExchangeWidget,
  private val callbackIndex: Int
) : (Any?) -> Unit {
  override fun invoke(o: Any?) {
    when (callbackIndex) {
      0 -> {
        val currencyCode = o as String?
        widget.currencyCallback?.let { it(currencyCode ?: return) }
      }
      1 -> {
        val value = o as BigDecimal
        widget.targetAmountCallback?.let { it(value) }
      }
      else -> {
        val value = o as BigDecimal
        widget.sourceAmountCallback?.let { it(value) }
      }
    }
    return Unit
  }

}
