/*
 * Binds a TransactionData and a DsDomesticFlow into a one-argument function. Given an
 * ExecuteScope, it starts or resumes the transaction flow through DsDomesticFlow's static helpers
 * and returns their result. The kind field is fixed at construction and picks the helper on every
 * call.
 */
package app.domestic.navigation;

import app.fragment3.ExecuteScope;

import app.transfer.TransactionData;

import kotlin.jvm.functions.Function1;

import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow;

public final class DomesticFlowActionLambda implements Function1 {
    /**
     * Zero selects executeTransactionFlow; every other value, negative ones included, falls
     * through to resumeTransactionFlow.
     */
    public final int kind;
    public final TransactionData provider;
    public final DsDomesticFlow flow;

    public DomesticFlowActionLambda(TransactionData provider, DsDomesticFlow flow, int kind) {
        this.kind = kind;
        this.provider = provider;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object first) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                DsDomesticFlow flow = this.flow;
                ExecuteScope scope = (ExecuteScope)first;
                return DsDomesticFlow.executeTransactionFlow(this.provider, flow, scope);
            }
        }
        DsDomesticFlow flow = this.flow;
        ExecuteScope scope = (ExecuteScope)first;
        return DsDomesticFlow.resumeTransactionFlow(this.provider, flow, scope);
    }
}
