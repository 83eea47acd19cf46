/*
 * Captures a TransactionData and a route string, then hands both plus the given ExecuteScope to
 * DsDomesticFlow's route helpers: it executes for kind 0 and resumes for any other kind.
 */
package app.domestic.navigation;

import app.fragment3.ExecuteScope;

import app.transfer.TransactionData;

import kotlin.jvm.functions.Function1;

import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow;

public final class DomesticFlowLambda implements Function1 {
    public final int kind;
    public final TransactionData provider;
    public final String route;

    public DomesticFlowLambda(TransactionData provider, String route, int kind) {
        this.kind = kind;
        this.provider = provider;
        this.route = route;
    }

    @Override
    public final Object invoke(Object first) {
        int kind = this.kind;
        // The cast runs before the switch, so a non-ExecuteScope argument fails with
        // ClassCastException whichever kind is set.
        ExecuteScope scope = (ExecuteScope)first;
        switch (kind) {
            case 0: {
                return DsDomesticFlow.executeTransactionRoute(this.provider, this.route, scope);
            }
        }
        return DsDomesticFlow.resumeTransactionRoute(this.provider, this.route, scope);
    }
}
