/*
 * Runs one of two navigation actions for the payments main fragment and returns Unit. Id 0 pops
 * the parent fragment manager's back stack. Any other id asks the fragment's flow to show region
 * selection.
 */
package app.region.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kz.garroro.mobile.payments.flow.PaymentMainFlow;

public final class RegionSelectAction implements Function0 {
    public final int actionId;
    public final PaymentsMainFragment fragment;

    public RegionSelectAction(PaymentsMainFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        PaymentsMainFragment paymentsMainFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                paymentsMainFragment.getParentFragmentManager().popBackStack();
                return Unit.INSTANCE;
            default: {
                PaymentMainFlow flow = paymentsMainFragment.getFlow();
                // When getFlow returns null, nothing happens and Unit is still returned.
                if (flow != null) {
                    flow.showRegionSelectFragment();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
