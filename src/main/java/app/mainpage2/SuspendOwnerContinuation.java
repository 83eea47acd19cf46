/*
 * Holds the resume state of MainPageRepository.fetchMainPage, with result keeping the value it is
 * resumed with and label the step counter.
 */
package app.mainpage2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendOwnerContinuation extends ContinuationImpl {

    public final MainPageRepository owner;
    public Object result;
    public int label;

    public SuspendOwnerContinuation(MainPageRepository mainPageRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mainPageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set without clearing the lower step bits, then fetchMainPage is
        // re-entered with false and this object.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchMainPage(false, this);
    }
}
