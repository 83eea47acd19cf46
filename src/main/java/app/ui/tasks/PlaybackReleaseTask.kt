package app.ui.tasks

import analytics.AnalyticsEvent
import analytics.PlaybackAnalytics

/**
 * The media3 analytics collector release that R8 merged into TaskRunnable (kind 21: sends the
 * player-released event, then releases the listeners), split out as it stood there. No project file
 * builds TaskRunnable with kind 21, so it stays listed.
 */
class PlaybackReleaseTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            21 -> {
                val _this = this.target as PlaybackAnalytics
                // 0x404 and event 0x19 are passed as they stand; the listeners are released only
                // after the event is sent.
                _this.sendEvent(_this.currentEventTime(), 0x404, AnalyticsEvent(0x19))
                _this.listeners.release()
            }
        }
    }
}
