/*
 * Memberless abstract base extended by SyncSuccess, SyncFailure and SyncIdle.
 */
package app.mapping3;

public abstract class SyncOutcome {
}
