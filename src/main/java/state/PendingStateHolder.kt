package state

import java.util.concurrent.atomic.AtomicReference

/**
 * What DeepLinkHandler.flushPendingUpdate works on: a pending Int value (taken and cleared under
 * the lock on its reference), the value now in force, and the refresh run when they differ.
 */
interface PendingStateHolder {
    val pendingValue: AtomicReference<*>

    fun currentValue(): Int

    fun refresh()
}
