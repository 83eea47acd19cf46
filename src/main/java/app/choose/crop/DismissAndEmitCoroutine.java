/*
 * Runs as a coroutine body that closes an optional loading dialog and then reports a result to the
 * crop fragment. A Success carries a StatusInfo whose code and message are copied into an
 * ErrorState. A Failure is reported as a CodedLabel with code 3. create copies the three captured
 * fields into a fresh instance for each launch, and invoke goes through create before running
 * invokeSuspend once with Unit.
 */
package app.choose.crop;



import actions.model.Failure;
import actions.model.Result;
import actions.model.Success;
import app.picker.CodedLabel;
import app.picker.ErrorState;
import app.picker.StatusInfo;
import app.ui.dialogs.LoadingDialog;


import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class DismissAndEmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoadingDialog dialog;
    public final Result result;
    public final CropImageFragment handler;

    public DismissAndEmitCoroutine(LoadingDialog dialog, Result result, CropImageFragment handler, Continuation completion) {
        // Arity 2 matches the Function2 shape of a scope plus a continuation.
        super(2, completion);
        this.dialog = dialog;
        this.result = result;
        this.handler = handler;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored, so each new instance carries the same dialog, result and
        // handler.
        return new DismissAndEmitCoroutine(dialog, result, handler, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DismissAndEmitCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown here, so neither the dialog
        // nor the handler is touched.
        ResultKt.throwOnFailure(value);
        LoadingDialog dialog = this.dialog;
        // The dialog may be null; in that case only the result is sent.
        if (dialog != null) {
            dialog.dismiss();
        }
        Result result = this.result;
        boolean isSuccess = result instanceof Success;
        CropImageFragment handler = this.handler;
        if (isSuccess) {
            Object data = ((Success) result).getData();
            // The payload is cast to StatusInfo without a check, so any other payload type throws
            // ClassCastException here.
            ErrorState errorState = new ErrorState(((StatusInfo) data).code, ((StatusInfo) data).message);
            handler.sendResult(errorState);
        } else {
            // Result is handled as Success or Failure only; any other subtype raises
            // NoWhenBranchMatchedException instead of being ignored.
            if (!(result instanceof Failure)) {
                throw new NoWhenBranchMatchedException();
            }
            // The Failure's details are dropped, and the handler receives only code 3 with a null
            // second argument.
            handler.sendResult(new CodedLabel(3, null));
        }
        return Unit.INSTANCE;
    }
}
