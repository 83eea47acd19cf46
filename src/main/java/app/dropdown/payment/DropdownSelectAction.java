/*
 * Deferred constraint edit: when invoked, it links a DsTextView's end edge to another end edge
 * inside a ConstraintSet and passes the stored position as the last argument. Both switch branches
 * make the same call, so the mode does not change the outcome. The constraint is keyed by the
 * view's getId value, read at invoke time rather than at construction.
 */
package app.dropdown.payment;


import androidx.constraintlayout.widget.ConstraintSet;
import constraints.ConstraintSets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.DsTextView;
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment;

public final class DropdownSelectAction implements Function0 {
    public final int mode;
    public final ConstraintSet constraintSet;
    public final DsTextView view;
    public final int position;

    /**
     * The arguments arrive as position, mode, set and view, which differs from the order in which
     * the fields are assigned.
     */
    public DropdownSelectAction(int i2, int i3, ConstraintSet constraintSet, DsTextView dsTextView) {
        this.mode = i3;
        this.constraintSet = constraintSet;
        this.view = dsTextView;
        this.position = i2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i2 = this.position;
        ConstraintSet constraintSet = this.constraintSet;
        DsTextView dsTextView = this.view;
        // Every mode connects the view's end to the parent's end (0), the stored position apart.
        switch (this.mode) {
            case 0:
                int i3 = DsDropdownPayment.DEFAULT_FLAGS;
                ConstraintSets.connectEndToEnd(constraintSet, dsTextView.getId(), 0, i2);
                return Unit.INSTANCE;
            default:
                int i4 = DsDropdownPayment.DEFAULT_FLAGS;
                ConstraintSets.connectEndToEnd(constraintSet, dsTextView.getId(), 0, i2);
                return Unit.INSTANCE;
        }
    }
}
