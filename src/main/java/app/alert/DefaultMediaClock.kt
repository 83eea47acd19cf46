package app.alert

import androidx.media3.exoplayer.MediaClock as PlaybackClock
import androidx.media3.exoplayer.StandaloneMediaClock as StandaloneClock
import androidx.media3.common.PlaybackParameters

/**
 * The playback clock role that R8 merged into AlertBuilder (ExoPlayer's DefaultMediaClock: the
 * renderer's clock when one is set, else the standalone clock), split out with its members as they
 * stood there. Its clock types are the player library's (media3 MediaClock, StandaloneMediaClock,
 * PlaybackParameters), which stood there under made-up names.
 */
class DefaultMediaClock(
    @JvmField val standaloneClock: StandaloneClock,
) : PlaybackClock {
    // The renderer clock, when a renderer provides one.
    @JvmField var rendererClock: PlaybackClock? = null
    // The standalone clock answers the position.
    @JvmField var isUsingStandaloneClock = true

    override fun getPlaybackParameters(): PlaybackParameters {
        // The renderer clock wins when set; otherwise the standalone clock answers.
        val clock = rendererClock
        return if (clock != null) {
            clock.getPlaybackParameters()
        } else {
            standaloneClock.playbackParameters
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

    override fun hasSkippedSilenceSinceLastCall(): Boolean {
        return if (isUsingStandaloneClock) {
            // The standalone clock never reports skipped silence.
            false
        } else {
            rendererClock!!.hasSkippedSilenceSinceLastCall()
        }
    }

    override fun setPlaybackParameters(settings: PlaybackParameters) {
        var newSettings = settings
        val clock = rendererClock
        if (clock != null) {
            clock.setPlaybackParameters(newSettings)
            // Re-read what the renderer clock accepted, so the standalone clock gets the same
            // settings.
            newSettings = clock.getPlaybackParameters()
        }
        standaloneClock.setPlaybackParameters(newSettings)
    }
}
