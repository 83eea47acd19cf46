/*
 * A no-argument callback that applies a captured postfix to a two-field DsInputGroupSum. Kind 0
 * sets the postfix as the TalkBack postfix on both the left and right inputs. Kind 1 writes it
 * into the caption view, and any other kind writes it into the helper view. Each path returns
 * Unit.
 */
package inputsum.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.masking.ViewUtils;

import kz.garroro.core.ui.design_system.core_components.DsTextView;
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum;
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput;

public final class InputGroupSumPostfix implements Function0 {
    public final int kind;
    public final DsInputGroupSum sum;
    public final CharSequence postfix;

    public InputGroupSumPostfix(DsInputGroupSum sum, CharSequence postfix, int kind) {
        this.kind = kind;
        this.sum = sum;
        this.postfix = postfix;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // The same postfix goes to both inputs, so either field announces it when it
                    // is read aloud.
                    DsInputGroupSum sum = this.sum;
                    DsNumericInput leftInput = sum.leftInput;
                    CharSequence postfix = this.postfix;
                    leftInput.setTalkBackPostfix(postfix);
                    sum.rightInput.setTalkBackPostfix(postfix);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // The caption view may be null, in which case this branch does nothing.
                    DsTextView captionView = this.sum.captionView;
                    if (captionView != null) {
                        CharSequence postfix = this.postfix;
                        // A null postfix is replaced by an empty string, so the caption is cleared
                        // rather than given null.
                        ViewUtils.setText(captionView, postfix == null ? "" : postfix);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any kind other than 0 or 1 targets the helper view; as with the caption, a
                    // missing view means no change.
                    DsTextView helperView = this.sum.helperView;
                    if (helperView != null) {
                        CharSequence postfix = this.postfix;
                        ViewUtils.setText(helperView, postfix == null ? "" : postfix);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
