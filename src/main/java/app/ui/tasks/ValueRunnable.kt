package app.ui.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter as FutureAdapter
import androidx.camera.core.CameraControl.OperationCanceledException
import audio.AudioHandle
import camera.ControlState
import camera2.CameraControlImpl
import camera2.CameraImpl
import camera2.ControlRequest
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.camera.core.CameraExecutor
import dispatch.StateRunnable
import app.facecheck3.CameraCallbackAdapter
import flags.FlagBinding
import androidx.camera.core.impl.utils.futures.FutureChain
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText2
import app.multirole.LogWrapper
import player.ListenerEvent
import player.PlayerWrapper
import views.ToggleView

/**
 * Like TaskRunnable, picks a job by kind and passes it the boolean flag; target must match the
 * type cast for that kind.
 */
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
                // Refreshes the view only when the state really changes, so repeated posts with
                // the same flag do nothing.
                if (current != f) {
                    toggleView.isOn = f
                    toggleView.refresh()
                }
            }
            1 -> {
                val actionType = (target as LogWrapper).delegate as ActionType
                actionType.isSignaled = this.flag
                if (actionType.state == 2) {
                    actionType.continueWork()
                }
            }
            2 -> {
                val audioHandle = target as AudioHandle
                val impl = (audioHandle.player as PlayerWrapper).impl
                val current = impl.skipSilenceEnabled
                val enabled = this.flag
                // Listeners hear event 23 only on a real change of skip-silence.
                if (current != enabled) {
                    impl.skipSilenceEnabled = enabled
                    val event = ListenerEvent(enabled, 1)
                    impl.listeners.sendEvent(23, event)
                }
            }
            3 -> {
                val maskedEditText2 = target as MaskedEditText2
                val maskTextWatcher = maskedEditText2.watcher
                val editText = maskTextWatcher.editText
                val maskState = maskTextWatcher.maskState
                val set = this.flag
                // Clearing with an empty raw text drops the mask text entirely instead of showing
                // an empty mask.
                if (!set && maskState.rawText().length == 0) {
                    // selfChange wraps setText so the watcher can tell its own edit from user
                    // input; it must be reset after every write.
                    maskTextWatcher.selfChange = true
                    editText.setText("")
                    maskTextWatcher.selfChange = false
                } else {
                    // Applying empty input at 0 reformats without adding characters and gives the
                    // new cursor position.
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
                        // Counts filled slots from the start; for slots "1","2",empty the
                        // selection lands at 2.
                        while (node?.value != null) {
                            selection++
                            node = node.next
                        }
                    }
                    editText.setSelection(selection)
                    maskTextWatcher.selfChange = false
                }
                // The cursor is shown only when flag is true.
                maskedEditText2.setCursorVisible(set)
            }
            4 -> {
                val camera = target as CameraImpl
                camera.reopenAllowed = this.flag
                // State 4 is the only state in which enabling reopen retries at once.
                if (this.flag && camera.state == 4) {
                    camera.tryReopen(false)
                }
            }
            5->{
                val controlState = target as ControlState
                val z = this.flag
                if (controlState.active != z) {
                    controlState.active = z

                    // Becoming active runs a deferred restart once; pendingRestart is cleared
                    // after it is queued.
                    if (z) {
                        if (controlState.pendingRestart) {
                            val control = controlState.control as CameraControlImpl
                            FutureChain.from(FutureAdapter.getFuture(ControlRequest(control, 0))).addListener(StateRunnable(controlState, 28), controlState.executor as CameraExecutor)
                            controlState.pendingRestart = false
                        }
                    } else {
                        // Going inactive fails any pending completer and drops it so it is not
                        // completed twice.
                        val operationCanceledException = OperationCanceledException("The camera control has became inactive.")
                        val completer = controlState.completer as Completer<*>?
                        if (completer != null) {
                            completer.setException(operationCanceledException)
                            controlState.completer = null
                        }
                    }
                }

            }else -> {
                    val e = target as FlagBinding
                    e.listener.onFlagChanged(flag)
            }
        }
    }
}
