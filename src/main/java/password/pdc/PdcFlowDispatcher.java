/*
 * A one-argument callback that routes an ExecuteScope to one of five PdcFlowV2 static handlers
 * chosen by kind: 0 to the PDC check, 1 to password-check completion, 2 to pincode-check back, 3
 * to pincode-check completion, and any other value to back navigation. It returns the handler's
 * result.
 */
package password.pdc;

import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.entrance.personaldatachange.ui.PdcFlowV2;

public final class PdcFlowDispatcher implements Function1 {
    public final int kind;
    public final PdcFlowV2 flow;

    public PdcFlowDispatcher(PdcFlowV2 flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                // The argument must be an ExecuteScope or null; any other type throws
                // ClassCastException.
                return PdcFlowV2.invokePdcCheck(flow, (ExecuteScope) o);
            case 1:
                return PdcFlowV2.invokePasswordCheckCompleted(flow, (ExecuteScope) o);
            case 2:
                return PdcFlowV2.invokePincodeCheckBack(flow, (ExecuteScope) o);
            case 3:
                return PdcFlowV2.invokePincodeCheckCompleted(flow, (ExecuteScope) o);
            default:
                return PdcFlowV2.invokeBackNavigation(flow, (ExecuteScope) o);
        }
    }
}
