/*
 * Outcome subtype that carries no data of its own.
 */
package app.mapping3;

public final class SyncFailure extends SyncOutcome {
}
