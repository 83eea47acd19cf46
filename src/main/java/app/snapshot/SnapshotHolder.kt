package app.snapshot

import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the latest snapshot StateHandler kind 26 collects (null included).
 */
class SnapshotHolder {
    @JvmField
    val latest = AtomicReference<Snapshot?>(null)
}
