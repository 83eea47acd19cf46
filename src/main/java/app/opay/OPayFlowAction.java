/*
 * Deferred call into OPayFlow: invoke runs resolvePrimary on the captured flow when kind is 0 and
 * resolveSecondary for any other kind, returning that method's result on every call.
 */
package app.opay;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.opay.impl.config.flow.OPayFlow;

public final class OPayFlowAction implements Function0 {

    public final int kind;

    public final OPayFlow flow;

    public OPayFlowAction(OPayFlow oPayFlow, int kind) {
        this.kind = kind;
        this.flow = oPayFlow;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return OPayFlow.resolvePrimary(this.flow);
            default:
                return OPayFlow.resolveSecondary(this.flow);
        }
    }
}
