package app.ui.widgets

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher whose edits can be guarded so that changes made inside the guarded block do not
 * re-enter it.
 */
abstract class LockedTextWatcher : TextWatcher {

    private var locked: Boolean = false

    /**
     * A call made while the lock is held is dropped, not queued; the lock is released even when
     * the function throws. The function's result is not used (the merged dispatch actions passed
     * here return Any?).
     */
    fun runWithLock(function: () -> Any?) {
        if (locked.not()) {
            locked = true
            try {
                function()
            } finally {
                check(locked) { "lock is not held" }
                locked = false
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) = Unit
}
