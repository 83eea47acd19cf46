package app.semaphore;

import app.json2.Symbol;

public abstract class SemaphoreFactory {
    public static final Symbol NO_OWNER = new Symbol("NO_OWNER", 2);

    /**
     * Every semaphore built here passes false to its constructor.
     */
    public static SemaphoreImpl newSemaphore() {
        return new SemaphoreImpl(false);
    }
}
