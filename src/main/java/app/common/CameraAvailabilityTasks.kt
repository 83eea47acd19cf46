package app.common

import transition.StateCallback
import transition.TransitionHost
import trigger.TransitionTrigger

/**
 * CameraX's camera state registry listeners that R8 merged into DialogClickListener, split out as they
 * stood there: kind 2 is Camera2CameraImpl's CameraAvailability.onOpenAvailable (tries to open the camera
 * while it waits in its pending-open state), kind 3 its CameraConfigureAvailable.onConfigureAvailable (opens
 * the capture session once the camera is opened); CameraStateRegistry posts both as runnables on the
 * listener. No project file builds DialogClickListener with these kinds; they read Camera2CameraImpl's
 * private state, so they stay listed.
 */
class CameraAvailabilityTasks(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val callback = target as StateCallback
                // Finishes only while the host is still in state 4, so a post that arrives after
                // the state moved on does nothing.
                if (callback.host.currentState == 4) {
                    callback.host.finish(false)
                }
            }
            3 -> {
                val trigger = target as TransitionTrigger
                // Advances only from state 9; a stale post in any other state is ignored.
                if ((trigger.host as TransitionHost).currentState == 9) {
                    (trigger.host as TransitionHost).advance()
                }
            }
        }
    }
}
