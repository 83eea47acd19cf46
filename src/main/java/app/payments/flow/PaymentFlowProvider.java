/*
 * Supplies one of three results to a BillDetailsFragmentRedesign, chosen by the mode fixed at
 * construction. Mode 0 pops the parent fragment manager's back stack and returns Unit. Mode 1
 * returns the fragment's args cast to BillCalculationsArgs. Any other mode looks up a FormField on
 * the fragment's PaymentProcessFlow.
 */
package app.payments.flow;

import app.form.FormField;
import kotlin.Lazy;
import app.transfers.confirm.HistoryHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

import org.jetbrains.annotations.NotNull;

public final class PaymentFlowProvider implements Function0 {

    public final int mode;
    @NotNull
    public final BillDetailsFragmentRedesign fragment;

    public PaymentFlowProvider(@NotNull BillDetailsFragmentRedesign fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        BillDetailsFragmentRedesign fragment = this.fragment;
        // Every mode other than 0 or 1, for example 2 or -1, falls to the default branch.
        switch (mode) {
            case 0:
                HistoryHelper history = BillDetailsFragmentRedesign.historyHelper;
                fragment.getParentFragmentManager().popBackStack();
                return Unit.INSTANCE;
            case 1:
                history = BillDetailsFragmentRedesign.historyHelper;
                return (BillCalculationsArgs) fragment.getArgs();
            default:
                history = BillDetailsFragmentRedesign.historyHelper;
                PaymentProcessFlow flow = fragment.getFlow();
                FormField parameter = null;
                // With no flow the result is null. Otherwise the parameter id and page index are
                // both read from the value held by analyticsViewModel, cast to
                // BillCalculationsArgs.
                if (flow != null) {
                    Lazy analyticsLazy = fragment.analyticsViewModel;
                    parameter = flow.getParameter(((BillCalculationsArgs) analyticsLazy.getValue()).parameterId, ((BillCalculationsArgs) analyticsLazy.getValue()).pageIndex.value);
                }
                return parameter;
        }
    }
}
