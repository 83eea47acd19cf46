/*
 * A no-argument callback that runs one of three setup steps on a DsInputSum, selected by kind.
 * Kind 0 sets the content-description prefix from a string resource, kind 1 clears the numeric
 * input's TalkBack postfix, and any other value focuses the numeric input and shows the keyboard.
 */
package inputsum.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.masking.ViewUtils;

import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum;

public final class DsInputSumSetup implements Function0 {
    public final int kind;
    public final DsInputSum sum;

    public DsInputSumSetup(DsInputSum sum, int kind) {
        this.kind = kind;
        this.sum = sum;
    }

    @Override
    public final Object invoke() {
        DsInputSum sum = this.sum;
        switch (kind) {
            case 0:
                {
                    int defaultZero = DsInputSum.DEFAULT_ZERO;
                    sum.setContentDescriptionPrefix(sum.getContext().getString(2131952063));
                    return Unit.INSTANCE;
                }
            case 1:
                // Passing null removes any postfix set earlier, for example by DsInputSumPostfix.
                sum.numericInput.setTalkBackPostfix(null);
                return Unit.INSTANCE;
            default:
                {
                    // Focus is requested before the keyboard is shown, so the keyboard targets the
                    // numeric input.
                    sum.numericInput.requestFocus();
                    ViewUtils.showKeyboard(sum.numericInput);
                    return Unit.INSTANCE;
                }
        }
    }
}
