package dropdownpayment

import androidx.constraintlayout.widget.ConstraintSet
import constraints.connectEndToEnd
import kz.garroro.core.ui.design_system.core_components.DsTextView

/**
 * The title's end constraint that DsDropdownPayment adds when its badge item shows no subtitle:
 * where a subtitle would take the title's end ([horizontal] before it), the title's end goes to
 * the parent's end with that same gap. Kind 0 is the default badge item, kind 1 the read-only one;
 * both constrain the title the same way.
 */
class TitleEndConstraint(
    private val horizontal: Int,
    private val kind: Int,
    private val constraintSet: ConstraintSet,
    private val title: DsTextView
) : () -> Unit {

    override fun invoke() {
        constraintSet.connectEndToEnd(title.id, ConstraintSet.PARENT_ID, horizontal)
    }
}
