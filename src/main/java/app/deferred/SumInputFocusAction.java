/*
 * Deferred action over an InternationalTransferBinding that casts one of the binding's amount
 * fields to its input widget type. It then passes that widget, wrapped in a setup object, to
 * ViewUtils.runWhenLaidOut. The kind fixed at construction picks the field: 0 for the grouped sum
 * input, any other value for the single sum input. Each call returns Unit.INSTANCE.
 */
package app.deferred;


import app.masking.ViewUtils;

import app.util2.AnalyticsKey;

import inputsum.state.DsInputSumSetup;
import inputsum.state.InputGroupSumAccessibilityAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum;
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum;

public final class SumInputFocusAction implements Function0 {
    public final int kind;
    public final InternationalTransferBinding owner;

    public SumInputFocusAction(InternationalTransferBinding owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        InternationalTransferBinding binding = this.owner;
        switch (this.kind) {
            case 0:
                AnalyticsKey companion = InternationalTransferFragment.Companion;
                // Throws ClassCastException if inputGroupSumAmount does not hold a
                // DsInputGroupSum.
                DsInputGroupSum target = (DsInputGroupSum)binding.inputGroupSumAmount;
                ViewUtils.runWhenLaidOut(target, new InputGroupSumAccessibilityAction(target, 1));
                return Unit.INSTANCE;
            default:
                companion = InternationalTransferFragment.Companion;
                // The same rule holds here: inputAmount must hold a DsInputSum.
                DsInputSum sum = (DsInputSum)binding.inputAmount;
                ViewUtils.runWhenLaidOut(sum, new DsInputSumSetup(sum, 2));
                return Unit.INSTANCE;
        }
    }
}
