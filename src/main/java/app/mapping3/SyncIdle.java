/*
 * Stateless outcome subtype that is shared through one static instance.
 */
package app.mapping3;

public final class SyncIdle extends SyncOutcome {
    public static final SyncIdle instance = new SyncIdle();
}
