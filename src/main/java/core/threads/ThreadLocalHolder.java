/*
 * Static holder whose initializer sets defaultIndex to 0 and builds a set of ThreadLocal objects.
 */
package core.threads;

public abstract class ThreadLocalHolder {

    public static final int defaultIndex;

    private static final int LOAD_FACTOR_INT = 2;

    static {
        defaultIndex = 0;
        // 1 << LOAD_FACTOR_INT gives 4 slots, and each slot is then filled with a new ThreadLocal.
        ThreadLocal[] threadLocals = new ThreadLocal[1 << LOAD_FACTOR_INT];

        for (int i = 0, len = threadLocals.length; i < len; i++) {
            threadLocals[i] = new ThreadLocal<>();
        }
    }
}
