/*
 * A one-argument callback that receives a Boolean focus flag and forwards it, with the group, to
 * DsInputGroupSum's left focus handler (kind 0) or right focus handler (any other kind), returning
 * that handler's result.
 */
package inputsum.state;

import kotlin.jvm.functions.Function1;

import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum;

public final class InputGroupSumToggle implements Function1 {
    public final int kind;
    public final DsInputGroupSum sum;

    public InputGroupSumToggle(DsInputGroupSum sum, int kind) {
        this.kind = kind;
        this.sum = sum;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        // Unboxing requires a non-null Boolean; null throws NullPointerException and any other
        // type throws ClassCastException.
        boolean booleanValue = (Boolean) o;
        switch (kind) {
            case 0:
                return DsInputGroupSum.onLeftFocusChanged(sum, booleanValue);
            default:
                return DsInputGroupSum.onRightFocusChanged(sum, booleanValue);
        }
    }
}
