package app.callbacks3

import android.text.TextWatcher

/**
 * TextWatcher with a reentrancy flag: subclasses wrap their edits in runLocked so changes made
 * from inside a callback do not trigger it again.
 */
abstract class GuardedTextWatcher : TextWatcher {
    var locked = false

    final override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {

    }

    // Runs the block only when not already inside one, so nested text changes are ignored.
    inline fun runLocked(run: () -> Unit) {
        if (!locked) {
            locked = true
            try {
                run()
            } finally {
                // Fails if the block cleared locked itself, since the finally block must be the
                // only place that releases it.
                check(locked) { "lock is not held" }
                locked = false
            }
        }
    }
}
