/*
 * Empty abstract base for sync events, which ReloadSyncEvent extends.
 */
package app.chat.action;

public abstract class SyncEvent {
}
