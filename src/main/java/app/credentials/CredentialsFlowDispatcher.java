/*
 * Wraps one of twelve ChangeCredentialsFlow step methods as a Function1, chosen by the index fixed
 * at construction. Each call casts its argument to ExecuteScope and passes it, together with the
 * flow, to the matching executeStep method. It returns whatever that step returns. One class can
 * therefore stand in for many distinct callbacks on a flow.
 */
package app.credentials;

import app.fragment3.ExecuteScope;
import kotlin.jvm.functions.Function1;
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow;

public final class CredentialsFlowDispatcher implements Function1 {
    public final int index;
    public final ChangeCredentialsFlow flow;

    public CredentialsFlowDispatcher(ChangeCredentialsFlow flow, int index) {
        this.index = index;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object p1) {
        // Indices 0 to 10 select their own step. Every other value, including negatives and
        // anything above 11, falls through to executeStep11.
        switch (index) {
            case 0:
                // An argument that is not an ExecuteScope fails with ClassCastException before any
                // step runs.
                return ChangeCredentialsFlow.executeStep0(flow, (ExecuteScope) p1);
            case 1:
                return ChangeCredentialsFlow.executeStep1(flow, (ExecuteScope) p1);
            case 2:
                return ChangeCredentialsFlow.executeStep2(flow, (ExecuteScope) p1);
            case 3:
                return ChangeCredentialsFlow.executeStep3(flow, (ExecuteScope) p1);
            case 4:
                return ChangeCredentialsFlow.executeStep4(flow, (ExecuteScope) p1);
            case 5:
                return ChangeCredentialsFlow.executeStep5(flow, (ExecuteScope) p1);
            case 6:
                return ChangeCredentialsFlow.executeStep6(flow, (ExecuteScope) p1);
            case 7:
                return ChangeCredentialsFlow.executeStep7(flow, (ExecuteScope) p1);
            case 8:
                return ChangeCredentialsFlow.executeStep8(flow, (ExecuteScope) p1);
            case 9:
                return ChangeCredentialsFlow.executeStep9(flow, (ExecuteScope) p1);
            case 10:
                return ChangeCredentialsFlow.executeStep10(flow, (ExecuteScope) p1);
            default:
                return ChangeCredentialsFlow.executeStep11(flow, (ExecuteScope) p1);
        }
    }
}
