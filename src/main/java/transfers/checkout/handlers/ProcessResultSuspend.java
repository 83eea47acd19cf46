/*
 * Suspend block that publishes an ActionBase as a fragment result: it wraps the action in a Bundle
 * under "result" and sets that Bundle on the dialog's parent fragment manager under request key
 * "ProcessResult". It then completes with Unit without suspending.
 */
package transfers.checkout.handlers;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.flow.action.ActionBase;
import app.image3.BundleUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProcessResultSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActionBase action;

    public final TransferProcessDialog dialog;

    public ProcessResultSuspend(TransferProcessDialog transferProcessDialog, ActionBase actionBase, Continuation continuation) {
        super(2, continuation);
        this.action = actionBase;
        this.dialog = transferProcessDialog;
    }

    /**
     * Each launch gets a fresh instance carrying the same dialog and action; the scope argument is
     * not used.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProcessResultSuspend(this.dialog, this.action, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        // The incoming scope is passed to create, and the block starts with Unit as its resume
        // value.
        return ((ProcessResultSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, so in that case no result is published.
        ResultKt.throwOnFailure(obj);
        // If no listener for this key is registered yet, the fragment manager keeps the result
        // until one is.
        this.dialog.getParentFragmentManager().setFragmentResult("ProcessResult", BundleUtils.bundleOf(new Pair("result", this.action)));
        return Unit.INSTANCE;
    }
}
