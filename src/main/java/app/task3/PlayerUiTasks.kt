package app.task3

import player.RefreshController
import player.ViewStateHolder

/**
 * Media3 UI's posted steps that R8 merged into PostRunnable (kind 6 the time bar's stop-scrubbing
 * runnable, DefaultTimeBar.stopScrubbing(false); kind 7 a control view's no-argument refresh of the
 * same player classes, as PlayerControlView posts updateProgress), split out as they stood there: no
 * file builds PostRunnable with these kinds, so it stays listed.
 */
class PlayerUiTasks(
    target: Any,
    kind: Int
) : java.lang.Runnable {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    override fun run() {
        when (kind) {
            6 -> {
                (this.target as ViewStateHolder).setPending(false)
                return
            }

            7 -> {
                (this.target as RefreshController).refresh()
                return
            }
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
