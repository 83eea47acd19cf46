/*
 * Immutable pair of ints, size and timeout; the no-argument constructor delegates with 2 and 50.
 */
package app.config3;

public final class AppConfig {
    public static final ResponseMapper DEFAULT = new ResponseMapper(1);
    public final int size;
    public final int timeout;

    public AppConfig() {
        this(2, 50);
    }

    public AppConfig(int size, int timeout) {
        this.size = size;
        this.timeout = timeout;
    }
}
