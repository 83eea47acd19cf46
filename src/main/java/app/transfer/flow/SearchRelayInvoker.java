/*
 * One-argument callback that applies an ExecuteScope to a TransactionData through
 * TransferProcessFlow: kind 0 uses applyTransactionScope and every other kind
 * applyNextTransactionScope.
 */
package app.transfer.flow;

import app.fragment3.ExecuteScope;
import app.transfer.model3.TransactionData;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;

public final class SearchRelayInvoker implements Function1 {

    public final int kind;
    public final TransactionData owner;

    public SearchRelayInvoker(TransactionData owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        // A non-ExecuteScope argument throws ClassCastException in either branch.
        switch (kind) {
            case 0:
                return TransferProcessFlow.applyTransactionScope(owner, (ExecuteScope) p1);
            default:
                return TransferProcessFlow.applyNextTransactionScope(owner, (ExecuteScope) p1);
        }
    }
}
