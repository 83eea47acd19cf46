package app.task3

import app.screen.ListFormatter
import app.sql.CoroutineSuspendedMarker
import compat.CameraPriorityHolder
import guard.ScreenStateGuard
import screen.AnimatedTransition
import screen.CameraScreen

/**
 * CameraX camera2 internals that R8 merged into PostRunnable (kind 16 the camera's config-and-close
 * step, kind 18 the capture session's open result, kind 25 the camera access priorities change), split
 * out as they stood there: no file builds PostRunnable with these kinds, so it stays listed.
 */
class CameraStateTasks(
    target: Any,
    kind: Int
) : java.lang.Runnable {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    override fun run() {
        when (kind) {
            // Clears both pending flags first. Mapped states 1 and 4 are checked against
            // pendingItems being empty before finishStart. State 6 marks the camera closed when
            // errorCode is 0 and goes to the error handler otherwise. Other states do nothing
            // more.
            16 -> {
                val cameraScreen = this.target as CameraScreen
                cameraScreen.startPending = false
                cameraScreen.stopPending = false
                cameraScreen.toString()
                val state: Int = ListFormatter.mapState(cameraScreen.state)
                if (state == 1 || state == 4) {
                    CoroutineSuspendedMarker.checkState(null, cameraScreen.pendingItems.isEmpty())
                    cameraScreen.finishStart()
                    return
                }
                if (state == 6) {
                    val errorCode: Int = cameraScreen.errorCode
                    if (errorCode == 0) {
                        cameraScreen.setCameraClosed(false)
                        return
                    }
                    "OpenCameraConfigAndClose in error: ".plus(CameraScreen.describeError(errorCode))
                    cameraScreen.toString()
                    cameraScreen.errorHandler.dispatch()
                    return
                }
                cameraScreen.toString()
                return
            }

            18 -> {
                // Does nothing once the guard is released. A ready transition sets the screen
                // running; otherwise the camera is marked closed.
                val guard = this.target as ScreenStateGuard
                if (guard.released) {
                    return
                }
                val animatedTransition = guard.transition as AnimatedTransition
                CoroutineSuspendedMarker.checkState(
                    null,
                    animatedTransition.screen.state == 7 || (guard.transition as AnimatedTransition).screen.state == 6
                )
                if ((guard.transition as AnimatedTransition).isReady()) {
                    (guard.transition as AnimatedTransition).screen.setRunning(true)
                } else {
                    (guard.transition as AnimatedTransition).screen.setCameraClosed(true)
                }
                return
            }

            25 -> {
                (this.target as CameraPriorityHolder).lastState.onCameraAccessPrioritiesChanged()
                return
            }
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
