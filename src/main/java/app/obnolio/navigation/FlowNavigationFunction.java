/*
 * Adapts one of two DsMainTransfersFlow entry points to a one-argument function. Kind 0 casts the
 * argument to ExecuteScope and starts the main transfers. Any other kind casts it to
 * TransfersHistorySearchRedesignFlow and opens history search. An argument of the wrong type
 * throws ClassCastException.
 */
package app.obnolio.navigation;

import kotlin.jvm.functions.Function1;

import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow;
import kz.garroro.obnolio.config.navigations.history_search.TransfersHistorySearchRedesignFlow;

import app.fragment3.ExecuteScope;

public final class FlowNavigationFunction implements Function1 {
    public final int kind;
    public final DsMainTransfersFlow flow;

    public FlowNavigationFunction(DsMainTransfersFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return DsMainTransfersFlow.startMainTransfers(this.flow, (ExecuteScope) p1);
            default:
                return DsMainTransfersFlow.openHistorySearch(this.flow, (TransfersHistorySearchRedesignFlow) p1);
        }
    }
}
