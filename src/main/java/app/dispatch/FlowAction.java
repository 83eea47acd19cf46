/*
 * Zero-argument function whose result depends on kind, fixed at construction: 0 runs
 * executeOnBackStackChanged on the stored flow, and any other value runs createLogger on it.
 */
package app.dispatch;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.modules.main.globalsearch.flow.MainGlobalSearchFlow;

public final class FlowAction implements Function0 {

    public final MainGlobalSearchFlow flow;

    public final int kind;

    public FlowAction(MainGlobalSearchFlow mainGlobalSearchFlow, int i) {
        this.kind = i;
        this.flow = mainGlobalSearchFlow;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainGlobalSearchFlow.executeOnBackStackChanged(this.flow);
            default:
                return MainGlobalSearchFlow.createLogger(this.flow);
        }
    }
}
