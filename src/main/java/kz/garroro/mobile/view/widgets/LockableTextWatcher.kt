package kz.garroro.mobile.view.widgets

import android.text.Editable
import android.text.TextWatcher

/**
 * A [TextWatcher] that allows to temporarily disable data change events so
 * changes made in [afterTextChanged] do not spawn another [afterTextChanged] call,
 * which could lead to endless loop.
 */
open class LockableTextWatcher : TextWatcher {

    private var lockChanges = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {}

    /**
     * Runs given [block] only if [lockChanges] is false and locks text watcher during [block] execution.
     */
    fun withLock(block: (() -> Unit)?) {
        // A call made while the lock is held, such as one triggered from inside the block, is
        // skipped silently rather than queued.
        if (tryLockChanges()) {
            try {
                // A null block still takes and releases the lock.
                block?.invoke()
            } finally {
                unlockChanges()
            }
        }
    }

    private fun tryLockChanges(): Boolean =
        if (!lockChanges) {
            lockChanges = true
            true
        } else {
            false
        }

    private fun unlockChanges() {
        // Throws IllegalStateException if the watcher is unlocked without the lock being held.
        check(lockChanges) { "lock is not held" }

        lockChanges = false
    }
}
