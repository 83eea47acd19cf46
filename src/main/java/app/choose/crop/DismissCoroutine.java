package app.choose.crop;

import Ia.q_2;

import Oa.i_2;

import app.ui.dialogs.LoadingDialog;

import gb.x;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that closes the loading dialog if there is one.
 */
public final class DismissCoroutine extends i_2 implements Function2 {
    public final LoadingDialog dialog;

    public DismissCoroutine(LoadingDialog dialog, Ma.a_2 completion) {
        super(2, completion);
        this.dialog = dialog;
    }

    @Override
    public final Ma.a_2 create(Object value, Ma.a_2 completion) {
        return new DismissCoroutine(dialog, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DismissCoroutine) create((x) p1, (Ma.a_2) p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        q_2.b(value);
        LoadingDialog dialog = this.dialog;
        // Returns null rather than Unit when there was no dialog to close.
        Unit result = null;
        if (dialog != null) {
            dialog.dismiss();
            result = Unit.a;
        }
        return result;
    }
}
