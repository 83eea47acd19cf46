/*
 * Applies the boolean given at construction to a target chosen by kind. It can sync a toggle view,
 * set a delegate's signal flag, redraw a masked text field and its cursor, or pass the value to a
 * flag listener. Each branch casts target to its own type, so a mismatched kind fails only when
 * run. Kind 2 and any unlisted kind go to the FlagBinding listener.
 */
package app.ui.tasks

import app.facecheck3.CameraCallbackAdapter
import flags.FlagBinding
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText2
import app.multirole.LogWrapper
import views.ToggleView

class ValueRunnable : Runnable {

    val target: Any

    val kind: Int

    val flag: Boolean

    constructor(kind: Int, target: Any, flag: Boolean) {
        this.kind = kind
        this.target = target
        this.flag = flag
    }

    override fun run() {
        when (kind) {
            0 -> {
                val obj = this.target as CameraCallbackAdapter
                val f = this.flag
                val toggleView = obj.view as ToggleView
                val current = toggleView.isOn
                // Writes and refreshes only when the value differs, so an unchanged toggle is not
                // redrawn.
                if (current != f) {
                    toggleView.isOn = f
                    toggleView.refresh()
                }
            }
            1 -> {
                val actionType = (target as LogWrapper).delegate as ActionType
                // Unlike TaskRunnable kind 2, the signal takes the passed value, which may be
                // false.
                actionType.isSignaled = this.flag
                if (actionType.state == 2) {
                    actionType.continueWork()
                }
            }
            3 -> {
                val maskedEditText2 = target as MaskedEditText2
                val maskTextWatcher = maskedEditText2.watcher
                val editText = maskTextWatcher.editText
                val maskState = maskTextWatcher.maskState
                val set = this.flag
                // A false flag with no raw characters clears the field entirely instead of drawing
                // the mask's formatted text.
                if (!set && maskState.rawText().length == 0) {
                    // selfChange is true only around each programmatic setText, marking that edit
                    // as the watcher's own.
                    maskTextWatcher.selfChange = true
                    editText.setText("")
                    maskTextWatcher.selfChange = false
                } else {
                    // Applying empty input at 0 gives a cursor position, which is stored before
                    // the formatted text is drawn.
                    val cursor = maskState.applyInput(0, "")
                    maskTextWatcher.cursorState.position = cursor
                    val maskedOutputText = maskState.formattedText()
                    maskTextWatcher.selfChange = true
                    editText.setText(maskedOutputText)
                    var selection: Int
                    if (maskedOutputText.isBlank()) {
                        selection = 0
                    } else {
                        // Selection goes after the last mask slot that already holds a value
                        var node = maskState.slots.nodeAt(0)
                        selection = 0
                        // Counts filled slots from the first one and stops at the first empty
                        // slot; slots holding 7, 0, empty, 5 give selection 2.
                        while (node?.value != null) {
                            selection++
                            node = node.next
                        }
                    }
                    editText.setSelection(selection)
                    maskTextWatcher.selfChange = false
                }
                // Both branches end with the cursor visible only when the flag is true.
                maskedEditText2.setCursorVisible(set)
            }
            else -> {
                    // Kind 2 and every other kind without a branch land here.
                    val e = target as FlagBinding
                    e.listener.onFlagChanged(flag)
            }
        }
    }
}
