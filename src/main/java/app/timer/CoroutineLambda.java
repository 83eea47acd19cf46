package app.timer;

import concurrent.TaskScope;

import coroutines.TaskContinuation;

import flows.ValueCollector;

import app.functions2.TriFunction;

import graphics.ColorValue;

import intrinsics.SuspendState;

import kotlin.Unit;

import layout.LayoutScope;

import runtime.ResultUtils;

import suspending.SuspendBlock;

/**
 * Suspend lambda family sharing one class; id selects the body, and the arity passed to super is
 * 3.
 */
public final class CoroutineLambda extends SuspendBlock implements TriFunction {
    public final int id;

    public CoroutineLambda(int i, TaskContinuation continuation, int id) {
        super(i, continuation);
        this.id = id;
    }

    @Override // app.functions2.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.id) {
            case 0:
                LayoutScope layoutScope = (LayoutScope) obj;
                long position = ((ColorValue) obj2).value;
                return new CoroutineLambda(3, (TaskContinuation) obj3, 0).invokeSuspend(Unit.INSTANCE);
            case 1:
                ValueCollector collector = (ValueCollector) obj;
                Throwable error = (Throwable) obj2;
                return new CoroutineLambda(3, (TaskContinuation) obj3, 1).invokeSuspend(Unit.INSTANCE);
            case 2:
                TaskScope scope = (TaskScope) obj;
                long position2 = ((ColorValue) obj2).value;
                return new CoroutineLambda(3, (TaskContinuation) obj3, 2).invokeSuspend(Unit.INSTANCE);
            case 3:
                TaskScope scope2 = (TaskScope) obj;
                ((Number) obj2).floatValue();
                return new CoroutineLambda(3, (TaskContinuation) obj3, 3).invokeSuspend(Unit.INSTANCE);
            default:
                LayoutScope layoutScope2 = (LayoutScope) obj;
                long position3 = ((ColorValue) obj2).value;
                return new CoroutineLambda(3, (TaskContinuation) obj3, 4).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // suspending.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        switch (this.id) {
            case 0:
                SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return Unit.INSTANCE;
            case 1:
                SuspendState suspendState2 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return Unit.INSTANCE;
            case 2:
                SuspendState suspendState3 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return Unit.INSTANCE;
            case 3:
                SuspendState suspendState4 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                SuspendState suspendState5 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return Unit.INSTANCE;
        }
    }
}
