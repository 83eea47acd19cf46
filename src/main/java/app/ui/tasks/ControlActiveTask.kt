package app.ui.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter as FutureAdapter
import androidx.camera.core.CameraControl.OperationCanceledException
import camera.ControlState
import camera2.CameraControlImpl
import camera2.ControlRequest
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.camera.core.CameraExecutor
import dispatch.StateRunnable
import androidx.camera.core.impl.utils.futures.FutureChain

/**
 * The runnable role that R8 merged into ValueRunnable as kind 5 (a CameraX camera control made
 * active or inactive, failing its pending completer), split out as it stood there. No project file
 * builds ValueRunnable with kind 5, so it stays listed.
 */
class ControlActiveTask(val kind: Int, val target: Any, val flag: Boolean) : Runnable {

    override fun run() {
        when (kind) {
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

            }
        }
    }
}
