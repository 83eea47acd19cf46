/*
 * A node of the semaphore's segment list. It holds SEGMENT_SIZE atomic slots for waiters and marks
 * a slot CANCELLED when its waiter is cancelled.
 */
package app.semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.Segment;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {
    public final AtomicReferenceArray slots = new AtomicReferenceArray<>(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i) {
        super(j, semaphoreSegment, i);
    }

    @Override
    public final int getNumberOfSlots() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int i, Throwable th, CoroutineContext coroutineContext) {
        // The slot is overwritten with the marker first, then remove() is called on this segment.
        this.slots.set(i, SemaphoreConstants.CANCELLED);
        remove();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
    }
}
