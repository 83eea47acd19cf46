package app.common

import androidx.compose.ui.text.input.TextInputCommand
import androidx.compose.ui.text.input.TextInputServiceAndroid

/**
 * Compose's text input service frame callback that R8 merged into DialogClickListener (kind 7 folds the
 * queued text input commands into one start-input and keyboard request), split out as it stood there. No
 * project file builds DialogClickListener with kind 7; it reads TextInputServiceAndroid's private state,
 * so it stays listed.
 */
class TextInputFrameCallback(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            7 -> {
                val inputService = target as TextInputServiceAndroid
                // Cleared first so a command queued while draining schedules a new frame callback
                // instead of being lost.
                inputService.frameCallback = null
                val commandQueue = inputService.textInputCommandQueue
                val size = commandQueue.size
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Fold the queued commands into the final start-input and keyboard-visibility requests.
                if (size > 0) {
                    val commands = commandQueue.content
                    for (index in 0 until size) {
                        val command = commands[index] as TextInputCommand
                        // Ordinals follow TextInputCommand: 0 start input, 1 stop input, 2 and 3
                        // show or hide keyboard. A start or stop resets keyboard state to match;
                        // show or hide is dropped after a stop in the same batch. Example: Start,
                        // Hide, Stop gives startInput false and showKeyboard false.
                        when (command.ordinal) {
                            0 -> {
                                startInput = true
                                showKeyboard = startInput
                            }
                            1 -> {
                                startInput = false
                                showKeyboard = startInput
                            }
                            2, 3 -> if (startInput != false) {
                                showKeyboard = command == TextInputCommand.ShowKeyboard
                            }
                        }
                    }
                }
                // Cleared even when empty so the next frame starts a fresh batch.
                commandQueue.clear()
                val inputMethodManager = inputService.inputMethodManager
                // Input is restarted before showing the keyboard when starting, but after hiding
                // it when stopping, so the keyboard is never shown against a stale input
                // connection.
                if (startInput == true) {
                    inputMethodManager.imm.restartInput(inputMethodManager.view)
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        inputMethodManager.softwareKeyboardControllerCompat.mImpl.show()
                    } else {
                        inputMethodManager.softwareKeyboardControllerCompat.mImpl.hide()
                    }
                }
                if (startInput == false) {
                    inputMethodManager.imm.restartInput(inputMethodManager.view)
                }
            }
        }
    }
}
