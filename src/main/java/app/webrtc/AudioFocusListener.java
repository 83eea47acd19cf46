/*
 * Audio focus change callback whose behaviour depends on the variant chosen at construction.
 */
package app.webrtc;

import android.media.AudioManager;

import app.featurecall.FeatureCallHolder;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    // Only variant 0 logs focus changes.
    public final int variant;

    public AudioFocusListener(int variant) {
        this.variant = variant;
    }

    private final void noop(int focusChange) {
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Any variant other than 0 returns without acting on the change.
        switch (this.variant) {
            case 0:
                // Logs the raw focus-change integer at debug level through the shared error
                // logger.
                FeatureCallHolder.errorLogger.debug("onAudioFocusChangeListener: " + focusChange);
                return;
            default:
                return;
        }
    }
}
