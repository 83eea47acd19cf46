package inputsum.state

import android.text.Editable
import android.text.TextWatcher
import callbacks.ChatViewModel as MultiActionLambda
import app.ui.list2.ActionLambda
import app.ui.widgets.MaskUpdateAction
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput

/**
 * Guards all three callbacks with one flag so text edits made while handling a change do not
 * trigger nested handling.
 */
class NumericInputTextWatcher(val view: DsNumericInput) : TextWatcher {
    var locked: Boolean = false
    var buffer: CharArray? = null
    var cursorPosition: Int = -1
    var previousText: String = ""

    /** The scratch characters of the current edit under the name the end-of-edit action reads: [buffer]. */
    var chars: CharArray
        get() = buffer!!
        set(value) {
            buffer = value
        }
    
    // Skips the block while another text change is being handled, so edits made by it do not re-enter
    fun runWithLock(block: () -> Unit) {
        // A nested call is dropped, not queued, so its work is lost while the lock is held.
        if (locked == true) return
        locked = true
        try {
            block()
        } finally {
            // Fails if the block cleared the flag itself; the finally still runs, but the check
            // throws first, leaving it cleared.
            check(locked == true) {
                "lock is not held"
            }
            locked = false
        }
    }
    
    override fun afterTextChanged(s: Editable) {
        runWithLock(MultiActionLambda(s, this, view)::invoke)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        runWithLock(
            MaskUpdateAction(
                this,
                s,
                count,
                after,
                start,
                1
            )
        )
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        runWithLock(
            ActionLambda(
                s,
                this,
                start,
                3
            )::invoke
        )
    }
}
