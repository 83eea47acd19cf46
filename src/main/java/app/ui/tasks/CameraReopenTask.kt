package app.ui.tasks

import camera2.CameraImpl

/**
 * The runnable role that R8 merged into ValueRunnable as kind 4 (CameraX's Camera2CameraImpl
 * allowing reopen and retrying in its reopening state), split out as it stood there. No project file
 * builds ValueRunnable with kind 4, so it stays listed.
 */
class CameraReopenTask(val kind: Int, val target: Any, val flag: Boolean) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                val camera = target as CameraImpl
                camera.reopenAllowed = this.flag
                // State 4 is the only state in which enabling reopen retries at once.
                if (this.flag && camera.state == 4) {
                    camera.tryReopen(false)
                }
            }
        }
    }
}
