/*
 * A coroutine body that formats the given text once and stores the result in valueState. invoke
 * uses create to build a fresh instance bound to the supplied continuation, then runs
 * invokeSuspend on it straight away. invokeSuspend returns Unit without ever returning
 * COROUTINE_SUSPENDED. It first passes the incoming result to q_2.b, then stores whatever
 * ReaderUtils.formatStepText returns. That call receives the text, the style's c value, the
 * model's filter and all-caps flag, and onValueChange.
 */
package app.ui.textfield;

import E1.B_2;

import F0.c0_2;

import Ia.q_2;

import app.input.model.BaseInputUiModel;

import formatting.ReaderUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v0.Z_2;

import y1.N_2;
import y1.n_2;

public final class ProcessStepTextFormatter extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final c0_2 valueState;
    public final String text;
    public final Z_2 textStyle;
    public final BaseInputUiModel state;
    public final Function1 onValueChange;

    public ProcessStepTextFormatter(c0_2 valueState, String text, Z_2 textStyle, BaseInputUiModel state, Function1 onValueChange, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the two-argument invoke below.
        super(2, continuation);
        this.valueState = valueState;
        this.text = text;
        this.textStyle = textStyle;
        this.state = state;
        this.onValueChange = onValueChange;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The value argument is ignored; the five captured fields are copied into a new instance,
        // so each run starts from a fresh object tied to the given continuation.
        return new ProcessStepTextFormatter(this.valueState, this.text, this.textStyle, this.state, this.onValueChange, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ProcessStepTextFormatter) create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // q_2.b runs on the incoming result before any formatting. The new text value then gets
        // both n_2.b arguments set to the text's length, e.g. 3 and 3 for "abc".
        q_2.b(result);
        // current text with the cursor at its end, formatted against an empty previous value
        this.valueState.setValue(ReaderUtils.formatStepText(new B_2(4, this.text, n_2.b(this.text.length(), this.text.length())), new B_2(4, "", N_2.b), this.textStyle.c, this.state.getFilter(), this.state.isAllCaps(), this.onValueChange));
        return Unit.INSTANCE;
    }
}
