/*
 * Continuation for a suspended FlowCollector.emit call. On resume, invokeSuspend records the
 * result and sets the sign bit of resumeState so emit can tell a resume from a fresh call. It then
 * re-enters owner.emit with this continuation.
 */
package alipay.ui;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

    public Object result;

    public int resumeState;

    public final FlowCollector owner;

    public EmitContinuation(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.owner = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
