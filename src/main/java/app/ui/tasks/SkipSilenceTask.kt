package app.ui.tasks

import audio.AudioHandle
import player.ListenerEvent
import player.PlayerWrapper

/**
 * The runnable role that R8 merged into ValueRunnable as kind 2 (Media3's ExoPlayerImpl setting
 * skip-silence and telling its listeners, event 23), split out as it stood there. No project file
 * builds ValueRunnable with kind 2, so it stays listed.
 */
class SkipSilenceTask(val kind: Int, val target: Any, val flag: Boolean) : Runnable {

    override fun run() {
        when (kind) {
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
        }
    }
}
