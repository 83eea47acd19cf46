package videoplayer

import androidx.media3.common.Player
import kz.garroro.video_player.VideoPlayerActivity

/**
 * The video player screen's listener on its media3 player: the activity builds it with itself and
 * adds it to each player it starts, removing it when the screen goes. Which player events it
 * reacts to is told by no caller, so it keeps the interface's defaults.
 */
class PlayerListener(val activity: VideoPlayerActivity) : Player.Listener
