package app.choose.crop;

import Ia.q_2;

import Oa.i_2;

import app.picker.CodedLabel;

import gb.x;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that reports the generic error label, 3 with no text, to the fragment.
 */
public final class EmitErrorCoroutine extends i_2 implements Function2 {
    public final CropImageFragment handler;

    public EmitErrorCoroutine(CropImageFragment handler, Ma.a_2 completion) {
        super(2, completion);
        this.handler = handler;
    }

    @Override
    public final Ma.a_2 create(Object value, Ma.a_2 completion) {
        return new EmitErrorCoroutine(handler, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((EmitErrorCoroutine) create((x) p1, (Ma.a_2) p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        // A failure carried by the resumed value is thrown before any result is sent.
        q_2.b(value);
        CodedLabel codedLabel = new CodedLabel(3, null);
        handler.sendResult(codedLabel);
        return Unit.a;
    }
}
