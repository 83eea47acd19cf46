package app.ui.tasks

import camera.CameraSession
import camera.CameraStateHolder
import camera.CameraTask
import camera.ControlState
import updates.StateUpdate

/**
 * The CameraX runnables that R8 merged into TaskRunnable (kind 13 submits a camera task to the
 * session's control state, kind 14 posts a state update to the holder's live state), split out as
 * they stood there. No project file builds TaskRunnable with these kinds, so they stay listed.
 */
class CameraStateTasks(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            13 -> {
                val session = target as CameraSession
                val task = CameraTask(session, 2)
                (session.controlState as ControlState).submit(task)
            }
            14 -> {
                val update = target as StateUpdate
                (update.holder as CameraStateHolder).liveState.post((update.value))
            }
        }
    }
}
