package timeouts;

import java.util.concurrent.TimeUnit;

import streams.AsyncTimeout;

/**
 * The watchdog's wait on the AsyncTimeout queue (WorkerThread kind 0 calls it holding
 * AsyncTimeout.LOCK).
 */
public final class TimeoutQueue {
    private TimeoutQueue() {
    }

    /**
     * Takes the node that timed out off the queue and returns it. Returns null when the wait
     * ended early (a new first node or a spurious wake-up; the caller waits again), and the head
     * itself when the queue stayed empty for AsyncTimeout.IDLE_TIMEOUT_MILLIS, so the watchdog stops.
     */
    public static AsyncTimeout awaitTimeout() throws InterruptedException {
        AsyncTimeout head = AsyncTimeout.head;
        AsyncTimeout node = head.next;
        if (node == null) {
            long startNanos = System.nanoTime();
            AsyncTimeout.CONDITION.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            return head.next == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS
                    ? head
                    : null;
        }
        long waitNanos = node.remainingNanos(System.nanoTime());
        if (waitNanos > 0L) {
            AsyncTimeout.CONDITION.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        // Time is up: unlink the node; it stays marked inQueue so exit() reports the timeout.
        head.next = node.next;
        node.next = null;
        return node;
    }
}
