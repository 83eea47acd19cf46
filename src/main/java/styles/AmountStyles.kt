package styles

import kz.garroro.mobile.R

/**
 * The styled attributes of kz.garroro.mobile.opay.impl.widgets.OpayAmountWidget (R.styleable.OpayAmountWidget):
 * index 0 the label text, index 1 a boolean the widget reads and does not use.
 */
object AmountStyles {
    @JvmField
    val ATTRS: IntArray = R.styleable.OpayAmountWidget
}
