/*
 * Zero-argument callback that shows an error for an AsyncError within the given
 * ActorContextElement.
 */
package app.transfer.flow;

import actions.model.AsyncError;

import app.dispatch3.ActorContextElement;
import app.kid.AlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;

public final class ProcessSupplier implements Function0 {

    public final int kind;
    public final AsyncError flow;
    public final ActorContextElement args;

    public ProcessSupplier(AsyncError flow, ActorContextElement args, int kind) {
        this.kind = kind;
        this.flow = flow;
        this.args = args;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 delegates to TransferProcessFlow.showErrorDialog and returns its result.
                return TransferProcessFlow.showErrorDialog(flow, args);
            default:
                // Any other kind builds an AlertDialogBuilder from the error alone, with the rest
                // left null and 62 as last argument, shows it on args and returns Unit.
                new AlertDialogBuilder(flow, null, null, null, null, null, 62).show(args);
                return Unit.INSTANCE;
        }
    }
}
