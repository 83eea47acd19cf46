/*
 * A single Thread class whose constructor sets its job. The name-only constructor makes the
 * AsyncTimeout watchdog, which repeatedly takes the next expired timeout from TimeoutQueue under
 * AsyncTimeout.LOCK and stops when the queue returns the head node. The Runnable constructor runs
 * its task at a lowered priority. The group constructor parks the thread at the lowest priority
 * until it is interrupted.
 */
package streams;

import java.util.concurrent.locks.ReentrantLock;

import timeouts.TimeoutQueue;

public final class WorkerThread extends Thread {
    // 0: timeout watchdog, 1: background runnable, other: idle low-priority thread.
    public final int kind;

    public WorkerThread(String name) {
        super(name);
        kind = 0;
    }

    public WorkerThread(Runnable runnable) {
        super(runnable);
        kind = 1;
    }

    public WorkerThread(ThreadGroup group, String name) {
        super(group, name);
        kind = 2;
    }

    public final void run() {
        switch (kind) {
            case 0:
                while (true) {
                    // An InterruptedException while waiting is swallowed and the outer loop
                    // restarts. Interrupting the watchdog does not stop it, and only an empty
                    // queue does.
                    try {
                        while (true) {
                            ReentrantLock lock = AsyncTimeout.LOCK;
                            lock.lock();
                            AsyncTimeout timedOut;
                            try {
                                timedOut = TimeoutQueue.awaitTimeout();
                                // The head node coming back means the queue is empty: stop the watchdog.
                                if (timedOut == AsyncTimeout.head) {
                                    AsyncTimeout.head = null;
                                    return;
                                }
                            } finally {
                                // LOCK is released before timedOut() runs, so callbacks run
                                // without it and other threads can register or cancel timeouts
                                // meanwhile.
                                lock.unlock();
                            }
                            // A null result means the wait ended with nothing expired, so the loop
                            // simply waits again.
                            if (timedOut != null) {
                                timedOut.timedOut();
                            }
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            case 1:
                // Android takes Linux nice values, where larger numbers mean lower priority.
                // super.run then runs the Runnable given to the constructor.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
            default:
                // 19 is the lowest priority Android allows.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            // This never returns normally. Only an interrupt ends the wait, after
                            // which run returns and the thread finishes.
                            wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
        }
    }
}
