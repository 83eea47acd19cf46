/*
 * Runs one of two fragment actions, chosen by actionId. Id 0 waits until the sum input is laid
 * out, then runs DsInputSumSetup on it and returns Unit. Any other id returns the fragment's
 * viewModelFactory, so this instance then acts as a supplier.
 */
package app.amount.input;

import app.masking.ViewUtils;
import app.widgets.binding.WidgetBinding;
import inputsum.state.DsInputSumSetup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum;

public final class SumInputAction implements Function0 {
    public final int actionId;
    public final OwnTransferBackdropFragment fragment;

    public SumInputAction(OwnTransferBackdropFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                WidgetBinding binding = this.fragment.binding;
                // Without a binding, no setup is scheduled, but Unit is still returned.
                if (binding != null) {
                    DsInputSum sumInput = (DsInputSum) binding.sumInput;
                    ViewUtils.runWhenLaidOut(sumInput, new DsInputSumSetup(sumInput, 2));
                }
                return Unit.INSTANCE;
            }
            default:
                return this.fragment.viewModelFactory;
        }
    }
}
