package streams;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okio.Timeout;

/**
 * A timeout that a background watchdog (WorkerThread kind 0) enforces: enter() puts this node in
 * a queue ordered by time left, exit() takes it out again, and the watchdog calls timedOut() on a
 * node whose time ran out before exit(). Written from WorkerThread, the watchdog loop that reads
 * LOCK, head and timedOut().
 */
public class AsyncTimeout extends Timeout {
    /** Guards the queue; the watchdog holds it while it waits on {@link #CONDITION}. */
    public static final ReentrantLock LOCK = new ReentrantLock();
    public static final Condition CONDITION = LOCK.newCondition();

    /** How long the watchdog waits with an empty queue before it stops. */
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    /**
     * The queue's sentinel head while a watchdog runs, null otherwise. Nodes follow it, the one that
     * times out first right after it.
     */
    public static AsyncTimeout head;

    /** True from enter() until exit(), also while the watchdog is timing this node out. */
    public boolean inQueue;
    public AsyncTimeout next;
    /** System.nanoTime() at which this node times out. */
    public long timeoutAt;

    public final void enter() {
        long timeoutNanos = timeoutNanos();
        boolean hasDeadline = hasDeadline();
        // Neither a timeout nor a deadline: there is nothing to watch.
        if (timeoutNanos == 0L && !hasDeadline) {
            return;
        }
        scheduleTimeout(this, timeoutNanos, hasDeadline);
    }

    /** Returns true if the timeout fired before this call. */
    public final boolean exit() {
        return cancelScheduledTimeout(this);
    }

    /** Nanoseconds left until this node times out, counted from now. */
    public final long remainingNanos(long now) {
        return timeoutAt - now;
    }

    /** Called on the watchdog thread when the time ran out; subclasses close what they guard. */
    protected void timedOut() {
    }

    private static void scheduleTimeout(AsyncTimeout node, long timeoutNanos, boolean hasDeadline) {
        LOCK.lock();
        try {
            if (node.inQueue) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            node.inQueue = true;
            // The first node starts the watchdog (thread name chosen).
            if (head == null) {
                head = new AsyncTimeout();
                WorkerThread watchdog = new WorkerThread("Okio Watchdog");
                watchdog.setDaemon(true);
                watchdog.start();
            }
            long now = System.nanoTime();
            if (timeoutNanos != 0L && hasDeadline) {
                // The earlier of the timeout and the deadline.
                node.timeoutAt = now + Math.min(timeoutNanos, node.deadlineNanoTime() - now);
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = now + timeoutNanos;
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime();
            } else {
                throw new AssertionError();
            }
            // Insert in order of time left; a new first node wakes the watchdog to wait less.
            long remainingNanos = node.remainingNanos(now);
            AsyncTimeout prev = head;
            while (true) {
                if (prev.next == null || remainingNanos < prev.next.remainingNanos(now)) {
                    node.next = prev.next;
                    prev.next = node;
                    if (prev == head) {
                        CONDITION.signal();
                    }
                    return;
                }
                prev = prev.next;
            }
        } finally {
            LOCK.unlock();
        }
    }

    /** Returns true if the node was no longer queued, that is the watchdog timed it out. */
    private static boolean cancelScheduledTimeout(AsyncTimeout node) {
        LOCK.lock();
        try {
            if (!node.inQueue) {
                return false;
            }
            node.inQueue = false;
            for (AsyncTimeout prev = head; prev != null; prev = prev.next) {
                if (prev.next == node) {
                    prev.next = node.next;
                    node.next = null;
                    return false;
                }
            }
            // Not in the queue: the watchdog took it out to time it out.
            return true;
        } finally {
            LOCK.unlock();
        }
    }
}
