package pageviews

import kz.garroro.mobile.core.SoftKeyboardShowListener
import payments.ui.PaymentPageFragment

/**
 * The payment page's activity (soft keyboard) listener, which PaymentPageFragment adds to its activity while its view
 * stands. Kind 1: when the keyboard closes, the focused field is validated (PaymentPageFragment.validateView skips
 * views that are no parameter field), as the older payments PageFragment does with its keyboard listener.
 */
class PageActivityCallback(
    private val fragment: PaymentPageFragment,
    private val kind: Int,
) : SoftKeyboardShowListener {

    override fun onKeyboardOpened() = Unit

    override fun onKeyboardClosed() {
        if (kind == 1) {
            fragment.activity?.currentFocus?.let { fragment.validateView(it) }
        }
    }
}
