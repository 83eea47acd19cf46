/*
 * Holds the saved locals, the last result and the resume state for one suspended call of
 * ArrestedListener.run. When the coroutine resumes, invokeSuspend stores the result, flags label
 * and re-enters run with this same object.
 */
package app.coroutines6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public String key;
    public Object arg0;
    public Object arg1;
    public Object arg2;
    public final ArrestedListener owner;
    public Object result;
    public int label;

    public StateMachineContinuation(ArrestedListener owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit and keeps the lower state bits, so run can tell a resumption from a
        // first call.
        this.label |= 0x80000000;
        return this.owner.run(null, this);
    }
}
