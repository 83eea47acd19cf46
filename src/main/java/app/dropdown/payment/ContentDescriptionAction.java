/*
 * Deferred action that sets a content-description prefix on one side of a DsDropdownPaymentGroup
 * when invoked. Mode 0 picks the group's target view; any other mode picks its source view.
 */
package app.dropdown.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPaymentGroup;

public final class ContentDescriptionAction implements Function0 {
    public final int mode;
    public final DsDropdownPaymentGroup group;
    public final String prefix;

    public ContentDescriptionAction(DsDropdownPaymentGroup dsDropdownPaymentGroup, String str, int i2) {
        this.mode = i2;
        this.group = dsDropdownPaymentGroup;
        this.prefix = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 selects target; every other value, such as 1 or -1, falls to default and selects
        // source.
        switch (this.mode) {
            case 0:
                this.group.target.setContentDescriptionPrefix(this.prefix);
                // Unit is returned because Function0 requires an Object result.
                return Unit.INSTANCE;
            default:
                this.group.source.setContentDescriptionPrefix(this.prefix);
                return Unit.INSTANCE;
        }
    }
}
