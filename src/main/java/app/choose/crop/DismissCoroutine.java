/*
 * Runs as a coroutine body that dismisses an optional loading dialog and does nothing else. create
 * builds a new instance holding the same dialog for each launch, and invoke runs it once with
 * Unit.
 */
package app.choose.crop;



import app.ui.dialogs.LoadingDialog;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class DismissCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoadingDialog dialog;

    public DismissCoroutine(LoadingDialog dialog, Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DismissCoroutine(dialog, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DismissCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resume is rethrown before the dialog is touched.
        ResultKt.throwOnFailure(value);
        LoadingDialog dialog = this.dialog;
        // The result stays null when there is no dialog. It becomes Unit only after a dismissal,
        // so the return value shows whether one happened.
        Unit result = null;
        if (dialog != null) {
            dialog.dismiss();
            result = Unit.INSTANCE;
        }
        return result;
    }
}
