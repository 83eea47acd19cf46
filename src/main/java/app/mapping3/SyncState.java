/*
 * Abstract type with no members or behavior of its own.
 */
package app.mapping3;

public abstract class SyncState {
}
