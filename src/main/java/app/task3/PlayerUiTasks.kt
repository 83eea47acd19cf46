package app.task3

import player.ViewStateHolder

/**
 * Media3 UI's posted step that R8 merged into PostRunnable (kind 6 the time bar's stop-scrubbing
 * runnable, DefaultTimeBar.stopScrubbing(false)), split out as it stood there: no file builds
 * PostRunnable with this kind, so it stays listed.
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
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
