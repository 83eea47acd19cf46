/*
 * Wraps a route string and a DsDomesticFlow as a one-argument function over ExecuteScope. Invoking
 * it forwards route, flow and scope to DsDomesticFlow.executeFlowRoute when kind is 0, and to
 * resumeFlowRoute for any other kind.
 */
package app.domestic.navigation;

import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow;

public final class DomesticFlowRouteLambda implements Function1 {
    public final int kind;
    public final String route;
    public final DsDomesticFlow flow;

    /**
     * Route comes first here, unlike the TransactionData-based variants, matching the order the
     * flow-route helpers take it in.
     */
    public DomesticFlowRouteLambda(String route, DsDomesticFlow flow, int kind) {
        this.kind = kind;
        this.route = route;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object first) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                DsDomesticFlow flow = this.flow;
                ExecuteScope scope = (ExecuteScope)first;
                return DsDomesticFlow.executeFlowRoute(this.route, flow, scope);
            }
        }
        DsDomesticFlow flow = this.flow;
        ExecuteScope scope = (ExecuteScope)first;
        return DsDomesticFlow.resumeFlowRoute(this.route, flow, scope);
    }
}
