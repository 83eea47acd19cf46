/*
 * Single focus listener that switches on kind to serve four kinds of input: 0 a DsInputDefault, 1
 * a DsInputSearch, 2 a DsNumericInput, and any other value a message field bound through
 * AvatarInputBinding. target and extra are untyped and cast per kind, so a wrong pairing only
 * fails with ClassCastException when focus first changes. For kinds 0 to 2, the branch updates
 * icons or state and then forwards the event to the target's own focus callback.
 */
package app.dispatch2

import android.content.Context
import android.view.View
import android.widget.EditText
import app.binding2.AvatarInputBinding
import app.location4.ActionDispatcher
import app.ui.widgets.CursorPlacer
import app.tasks2.TaskRunnable
import app.ui.dialog.ViewUtils as ViewActions
import com.google.android.material.textfield.TextInputEditText
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput
import kz.garroro.mobile.transfers.process.views.MessageWidget

class FocusChangeListener(val kind: Int, val target: Any, val extra: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                (target as DsInputDefault).setEndIconVisible(when (target.rightObject.ordinal) {
                    0 -> hasFocus
                    1 -> true
                    else -> false
                })
                // view!! throws if the framework hands over a null view.
                target.onFocusChangeListener?.invoke(view!!, hasFocus)
                if (hasFocus) {
                    // Posted with code 5, so the action on the edit text runs after the current
                    // focus change has finished, not during it.
                    ViewActions.post(target, ActionDispatcher(extra as TextInputEditText, 5))
                }
            }
            1 -> {
                search(target as DsInputSearch, hasFocus, extra as EditText, view)
            }
            2 -> {
                numericFocus(target as DsNumericInput, hasFocus, extra as Context)
            }
            else -> {
                isPasswordStrUpdate(view, hasFocus)
            }
        }
    }

    private fun search(target: DsInputSearch, hasFocus: Boolean, extra: EditText, view: View?) {
        val editText = extra

        val text = editText.text
        // The icon needs both text and focus; for example, "ab" while unfocused hides it, and an
        // empty field while focused hides it too.
        val endVisible = !text.isNullOrEmpty() && hasFocus

        target.setEndIconVisible(endVisible)
        val state = if (hasFocus) SearchInputState.ACTIVE else SearchInputState.DEFAULT
        target.state = state
        // Forwarded only after icon and state are updated, so the callback sees the new visuals.
        target.onFocusChangedListener?.onFocusChange(view, hasFocus)
    }

    private fun numericFocus(target: DsNumericInput, hasFocus: Boolean, extra: Context) {
        val source = target

        if (hasFocus) {
            // Work on gaining focus is deferred through TaskRunnable with code 25 on the view's
            // message queue.
            source.post(TaskRunnable(25, source, extra))
        } else {
            // On losing focus the cursor is hidden, and the CursorPlacer runs inside runWithLock.
            // If textWatcher is null, that step is skipped.
            source.setCursorVisible(false)
            val formattedValue = source.minimumFractionDigits
            val watcher = source.textWatcher
            watcher?.runWithLock(CursorPlacer(formattedValue, 4, source) as () -> Unit)
        }

        // Fires in both branches, after the local handling, and passes only the focus flag.
        source.onFocusChangeListener?.invoke(hasFocus)
    }

    /**
     * Views that are not EditText are ignored. Text is trimmed before every check, so
     * whitespace-only input counts as empty.
     */
    private fun isPasswordStrUpdate(view: View?, hasFocus: Boolean) {
        if (view is EditText) {
            val binding = target as AvatarInputBinding
            if (view.text.toString().trim().length == 0 && !hasFocus) {
                // Empty and unfocused deactivates the layout. No branch here sets it back on
                // except the non-empty focused case below.
                binding.inputLayout.isActive = false
            } else {
                val widget = extra as MessageWidget
                if (view.text.toString().trim().length > 0 && hasFocus &&
                    binding.contentLayout.visibility == View.VISIBLE) {
                    binding.inputLayout.isActive = true
                    widget.scrollToBottom?.invoke()
                } else if ((view.text.toString().trim().length <= 0 ||
                        binding.contentLayout.visibility == View.VISIBLE) &&
                    hasFocus && binding.contentLayout.visibility == View.VISIBLE) {
                    // Reached only with empty trimmed text, focus and visible content, because the
                    // non-empty case was taken above. It scrolls without changing isActive.
                    widget.scrollToBottom?.invoke()
                }
            }
        }
    }
}
