/*
 * A no-argument callback that applies a captured postfix to a DsInputSum. Kind 0 writes it into
 * the caption view, and any other kind sets it as the numeric input's TalkBack postfix. Both paths
 * return Unit.
 */
package inputsum.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.masking.ViewUtils;

import kz.garroro.core.ui.design_system.core_components.DsTextView;
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum;

public final class DsInputSumPostfix implements Function0 {
    public final int kind;
    public final DsInputSum sum;
    public final CharSequence postfix;

    public DsInputSumPostfix(DsInputSum sum, CharSequence postfix, int kind) {
        this.kind = kind;
        this.sum = sum;
        this.postfix = postfix;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    DsTextView captionView = this.sum.captionView;
                    // The caption view may be absent, in which case nothing changes; otherwise the
                    // postfix is passed exactly as given, including null.
                    if (captionView != null) {
                        ViewUtils.setText(captionView, postfix);
                    }
                    return Unit.INSTANCE;
                }
            default:
                sum.numericInput.setTalkBackPostfix(postfix);
                return Unit.INSTANCE;
        }
    }
}
