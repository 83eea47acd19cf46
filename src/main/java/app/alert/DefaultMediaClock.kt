package app.alert

import media.PlaybackClock
import media.StandaloneClock
import playback.PlaybackSettings

/**
 * The playback clock role that R8 merged into AlertBuilder (ExoPlayer's DefaultMediaClock: the
 * renderer's clock when one is set, else the standalone clock), split out with its members as they
 * stood there. Its clock types are copies of the player library that are not built, so it stays
 * listed with them.
 */
class DefaultMediaClock(
    @JvmField val standaloneClock: StandaloneClock,
) : PlaybackClock {
    // The renderer clock, when a renderer provides one.
    @JvmField var rendererClock: PlaybackClock? = null
    // The standalone clock answers the position.
    @JvmField var isUsingStandaloneClock = true

    override fun getPlaybackSettings(): PlaybackSettings {
        // The renderer clock wins when set; otherwise the standalone clock answers.
        val clock = rendererClock
        return if (clock != null) {
            clock.getPlaybackSettings()
        } else {
            standaloneClock.playbackSettings
        }
    }

    override fun getPositionUs(): Long {
        // isUsingStandaloneClock selects the standalone clock for position.
        return if (isUsingStandaloneClock) {
            standaloneClock.getPositionUs()
        } else {
            rendererClock!!.getPositionUs()
        }
    }

    override fun hasSkippedSilence(): Boolean {
        return if (isUsingStandaloneClock) {
            // The standalone clock never reports skipped silence.
            false
        } else {
            rendererClock!!.hasSkippedSilence()
        }
    }

    override fun setPlaybackSettings(settings: PlaybackSettings) {
        var newSettings = settings
        val clock = rendererClock
        if (clock != null) {
            clock.setPlaybackSettings(newSettings)
            // Re-read what the renderer clock accepted, so the standalone clock gets the same
            // settings.
            newSettings = clock.getPlaybackSettings()
        }
        standaloneClock.setPlaybackSettings(newSettings)
    }
}
