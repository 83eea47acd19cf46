/*
 * Pairs an enabled switch with a boxed, possibly null, timeout in milliseconds, and builds one
 * shared JsonMapper once at class load.
 */
package app.analytics13;

import app.agreement.JsonMapper;
public final class CacheTimeoutPolicy {
    public static final JsonMapper DEFAULT_TIMEOUT;
    public final Long timeoutMillis;
    public final boolean enabled;

    public CacheTimeoutPolicy(boolean enabled, Long timeoutMillis) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
    }

    static {
        DEFAULT_TIMEOUT = new JsonMapper(28);
    }
}
