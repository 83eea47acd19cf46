package app.payments.barcode

import android.view.View
import payments.ui.PaymentPageFragment
import app.payment.model.Element2

/**
 * Forwards the element's event to the fragment when the view is clicked;
 * mode 0 passes `false`, any other mode passes `true`.
 */
class ElementToggleListener(
    val element: Element2,
    val fragment: PaymentPageFragment,
    val mode: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View): Unit {
        when (mode) {
            0 -> {
                val descriptionAction = element.event

                // A click on an element with no event does nothing.
                if (descriptionAction != null) {
                    // Mode 0 forwards the event with false; every other mode forwards it with
                    // true.
                    fragment.handleEvent(descriptionAction, false)
                    return Unit
                }
                return Unit
            }
            else -> {
                val descriptionAction = element.event

                if (descriptionAction != null) {
                    fragment.handleEvent(descriptionAction, true)
                    return Unit
                }
                return Unit
            }
        }
    }
}
