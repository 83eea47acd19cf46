/*
 * MediaPlayer error callback that resets the owning AudioPlayer and returns true, so the error
 * counts as handled.
 */
package app.player;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer player;

    public PlayerErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.player.reset();
        return true;
    }
}
