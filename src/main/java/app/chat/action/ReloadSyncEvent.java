/*
 * A SyncEvent that carries a single syncDate. Two instances are equal exactly when their syncDate
 * values match, and hashCode follows Long.hashCode of that value, so it can serve as a map key or
 * a set element.
 */
package app.chat.action;

public final class ReloadSyncEvent extends SyncEvent {
    public final long syncDate;

    public ReloadSyncEvent(long syncDate) {
        this.syncDate = syncDate;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReloadSyncEvent)) {
            return false;
        }
        return this.syncDate == ((ReloadSyncEvent) obj).syncDate;
    }

    public int hashCode() {
        return Long.hashCode(this.syncDate);
    }

    public String toString() {
        return "Reload(syncDate=" + this.syncDate + ")";
    }
}
