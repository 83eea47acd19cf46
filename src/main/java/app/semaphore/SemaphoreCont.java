/*
 * Adapts a CancellableContinuation into a semaphore waiter that can sit in a segment slot. Most
 * calls forward straight to the delegate. Both resume paths also reset the semaphore's UPDATER
 * field to null: resume() always does, tryResume() only when the delegate accepts. tryResume
 * attaches a CancelHandler, so a later cancellation also resets that field and calls release on
 * the semaphore.
 */
package app.semaphore;

import app.facecheck3.LambdaDispatcher;
import app.functions2.TriFunction;
import app.json2.Symbol;
import app.payment.ui.ItemClickHandler;

import kotlinx.coroutines.CancellableContinuation;
import coroutines.ResumableContinuation;
import coroutines.SegmentWaiter;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import coroutines.internal.SegmentBase;

public final class SemaphoreCont implements SegmentWaiter, ResumableContinuation {
    public final SemaphoreImpl semaphore;
    public final CancellableContinuation delegate;

    public SemaphoreCont(SemaphoreImpl semaphoreImpl, CancellableContinuation cancellableContinuation) {
        this.semaphore = semaphoreImpl;
        this.delegate = cancellableContinuation;
    }

    @Override
    public final void invokeOnCancellation(SegmentBase segmentBase, int i) {
        this.delegate.invokeOnCancellation(segmentBase, i);
    }

    @Override
    public final void resume(Object obj, TriFunction triFunction) {
        Unit unit = (Unit) obj;
        SemaphoreImpl.UPDATER.set(this.semaphore, null);
        this.delegate.resumeImpl(unit, this.delegate.resumeMode, new ItemClickHandler(new LambdaDispatcher(9, this.semaphore, this), 4));
    }

    @Override
    public final Symbol tryResume(Object obj, TriFunction triFunction) {
        // A null token means the delegate refused the resume, for example because it already
        // completed or was cancelled, so the field is left as it was.
        Symbol symbolTryResume = this.delegate.tryResume((Unit) obj, new CancelHandler(this.semaphore, this));
        if (symbolTryResume != null) {
            SemaphoreImpl.UPDATER.set(this.semaphore, null);
        }
        return symbolTryResume;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.context;
    }

    @Override
    public final boolean cancel(Throwable th) {
        return this.delegate.cancel(th);
    }

    @Override
    public final void completeResume(Object obj) {
        this.delegate.completeResume(obj);
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
