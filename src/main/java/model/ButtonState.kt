package model

/**
 * The state an OPay checkout button shows (kz.garroro.mobile.opay.impl.widgets.OpayButtonWidget):
 * its [title], the text the widget falls back to when it is given no title.
 */
data class ButtonState(val title: String?)
