/*
 * Wraps one of two DsCellDefault static calls as a Kotlin no-argument function, capturing the cell
 * and a boolean to pass along later; invoke picks the call by actionId and returns Unit in both
 * cases.
 */
package app.cell.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault;

public final class DsCellDefaultAction implements Function0 {
    public final DsCellDefault cell;
    public final boolean value;
    public final int actionId;

    public DsCellDefaultAction(DsCellDefault dsCellDefault, boolean z, int i) {
        this.actionId = i;
        this.cell = dsCellDefault;
        this.value = z;
    }

    @Override
    public final Object invoke() {
        // Only id 0 selects the focusability call; every other id applies the state.
        switch (this.actionId) {
            case 0:
                DsCellDefault.setAccessibilityFocusable(this.cell, this.value);
                return Unit.INSTANCE;
            default:
                DsCellDefault.applyState(this.cell, this.value);
                return Unit.INSTANCE;
        }
    }
}
