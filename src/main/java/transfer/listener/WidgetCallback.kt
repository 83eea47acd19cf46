/*
 * Passes one value to one of three optional callbacks on a MultiCurrencyDomesticWidget, chosen by
 * type: 0 for currency, 1 for target amount and any other number for source amount.
 */
package transfer.listener

import java.math.BigDecimal
import kz.garroro.mobile.transfers.process.steps.widgets.MultiCurrencyDomesticWidget

class WidgetCallback(val widget: MultiCurrencyDomesticWidget, val type: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val widget = widget
        when (type) {
            // Each branch does nothing when its callback is unset.
            0 -> widget.currencyCallback?.invoke(value as String?)
            1 -> widget.targetAmountCallback?.invoke(value as BigDecimal)
            else -> widget.sourceAmountCallback?.invoke(value as BigDecimal)
        }
    }
}
