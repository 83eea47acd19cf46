package paramlisteners

import android.view.View
import app.list.ViewFlag
import app.payment.model.Element
import payments.ui.PaymentPageFragment

/**
 * A payment page field's focus callback (kind 9, PaymentPageFragment.createElementView): the field views send a
 * ViewFlag when their focus changes. Gaining focus scrolls the page to the field, losing it validates the field, as the
 * older payment page (PageFragment) does for its fields. The element the field was built from is kept with it.
 */
class FieldChangeListener(
    private val kind: Int,
    private val fragment: PaymentPageFragment,
    private val element: Element,
    private val view: View,
) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        val flag = event as ViewFlag
        if (flag.isVisible) {
            fragment.scrollToView(view)
        } else {
            fragment.validateView(view)
        }
    }
}
