/*
 * Shows or hides the repeat view of a TransferTabsView according to the Boolean passed to invoke.
 * Both kind values lead to the same visibility change.
 */
package transfers.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VisibilityCallback implements Function1<Object, Unit> {

    public final TransferTabsView section;
    public final int kind;

    public VisibilityCallback(TransferTabsView section, int kind) {
        this.kind = kind;
        this.section = section;
    }

    @Override
    public final Unit invoke(Object value) {
        int kind = this.kind;
        // The argument must be a non-null Boolean: null throws NullPointerException on unboxing,
        // and another type throws ClassCastException.
        boolean repeatEnabled = ((Boolean) value).booleanValue();
        switch (kind) {
            case 0: {
                if (repeatEnabled) {
                    // The binding is read at call time, so it must already be set on the section.
                    // 0 shows the view, and 8 removes it from layout (GONE).
                    section.binding.repeatView.setVisibility(0);
                } else {
                    section.binding.repeatView.setVisibility(8);
                }

                return Unit.INSTANCE;
            }
            default: {
                if (repeatEnabled) {
                    section.binding.repeatView.setVisibility(0);
                } else {
                    section.binding.repeatView.setVisibility(8);
                }

                return Unit.INSTANCE;
            }
        }
    }

}
