/*
 * Function0 callback that sends ApplyRangeIntent to the request settings fragment's view model
 * when invoked.
 */
package app.ui.requestsettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import calendar.intent.ApplyRangeIntent;

public final class DispatchAction implements Function0 {
    public final int variant;
    public final RequestSettingsFragment fragment;

    public DispatchAction(RequestSettingsFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Case 0 and every other variant take the same path: they dispatch ApplyRangeIntent and
        // return Unit. The view model is fetched when the callback runs, not when it is
        // constructed.
        switch (this.variant) {
            case 0:
                this.fragment.getViewModel().dispatch(ApplyRangeIntent.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.fragment.getViewModel().dispatch(ApplyRangeIntent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
