/*
 * Turns a one-argument callback into the resumption of a suspended coroutine, and kind chooses how
 * the callback value becomes the resume value. Kind 0 resumes with the value itself, cast to
 * Boolean. Every other kind casts the value to Throwable and resumes with Success(Unit).
 */
package app.callback2;

import actions.model.Success;
import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements Function1 {

    public final CancellableContinuation target;
    public final int kind;

    public CallbackAdapter(CancellableContinuation target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // kind is fixed at construction, so one instance always takes the same branch.
        switch (kind) {
            case 0:
                // For kind 0 the value must be a Boolean or null; any other type throws
                // ClassCastException before the continuation is resumed.
                Boolean result = (Boolean) value;
                target.resumeWith(result);
                return Unit.INSTANCE;
            case 1:
                Throwable error = (Throwable) value;
                Unit success = Unit.INSTANCE;
                Success adaptedResult = new Success(success);
                target.resumeWith(adaptedResult);
                return success;
            default:
                Throwable err = (Throwable) value;
                Unit completed = Unit.INSTANCE;
                Success wrapped = new Success(completed);
                target.resumeWith(wrapped);
                return completed;
        }
    }
}
