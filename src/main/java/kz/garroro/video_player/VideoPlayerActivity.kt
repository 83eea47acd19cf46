/*
 * Shows full-screen playback of one video URL taken from the launching intent, using a Media3
 * ExoPlayer attached to a PlayerView. onCreate builds the view binding and wires the close,
 * fullscreen and picture-in-picture controls. When picture-in-picture is enabled it also registers
 * a broadcast receiver for its actions, then starts playback. onNewIntent swaps in a new URL by
 * releasing the current player and building another. Picture-in-picture transitions and
 * destruction send analytics events built from the shared ViewUtils.currentSession with the
 * position in seconds. If the player cannot be set up, the activity returns a failed result and
 * finishes.
 */
package kz.garroro.video_player

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings

import host.HostActivity

import app.analytics5.AnalyticsEvent

import androidx.media3.common.MediaItem

import app.common.DispatchingCallback

import ui.input.TypStatusBinding

import androidx.media3.exoplayer.ExoPlayer.Builder as ExoPlayerBuilder
import androidx.media3.exoplayer.ExoPlayer as ExoPlayerImpl

import app.keys2.ParcelHelpers


import app.contract3.PipActionReceiver as PipActionsReceiver
import app.contract3.SettingsListener

import screen.ScreenMode

import app.masking.ViewUtils

import app.videoplayer.PipClickListener
import app.videoplayer.PipSupportCheck
import videoplayer.PlayerListener

import java.util.Collections

class VideoPlayerActivity : HostActivity(), SettingsListener {

    internal lateinit var viewBinding: TypStatusBinding
    private var playerListener: PlayerListener? = null
    /**
     * pipEnabled is cast to Boolean at each use and pipReceiver to the receiver type, so these
     * lazy values must produce those types or the casts throw ClassCastException.
     */
    private val pipEnabled by lazy(PipSupportCheck(this, 0))
    private val pipReceiver by lazy(PipSupportCheck(this, 1))
    private var pipActionButton: ImageButton? = null
    private var closeButton: ImageButton? = null
    private var player: ExoPlayerImpl? = null
    /**
     * Set only after registerReceiver runs, so onDestroy unregisters only a receiver that was
     * registered. Unregistering one that never was throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    private var autoEnterPip = true
    /**
     * Sets the shape of the picture-in-picture window built in onUserLeaveHint. It is internal so
     * code elsewhere in the module can change it before the user leaves.
     */
    internal var aspectRatio = Rational(16, 9)
    private var playbackSpeed = 1f
    private var lastResultCode: Int? = null

    /**
     * Integer division truncates, so a position of 59999 ms reports 59 seconds. With no player the
     * result is 0.
     */
    fun getPositionSeconds(): Long {
        return (player?.getCurrentPosition() ?: 0L) / 1000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = LayoutInflater.from(this).inflate(2131558430, null, false)
        val playerView = ViewBindings.findChildViewById<PlayerView>(view, 2131363464)
        // The layout is inflated and bound by hand. The resource name is looked up only to build
        // the error message when the player view is absent.
        if (playerView == null) {
            val resourceName = view.resources.getResourceName(2131363464)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as ConstraintLayout
        viewBinding = TypStatusBinding(3, layout, playerView)
        setContentView(layout)

        pipActionButton = findViewById(R.id.pipActionButton)
        closeButton = findViewById(R.id.closeButton)
        // orEmpty turns a missing url extra into an empty string, which is still passed to
        // startPlayback.
        val url = intent.getStringExtra("kz.garroro.video_player.VideoPlayerActivity#url").orEmpty()
        (viewBinding.second as PlayerView).setFullscreenButtonClickListener(DispatchingCallback(this, 16))
        closeButton?.setOnClickListener(PipClickListener(this, 0))
        // Created before startPlayback so the listener exists when startPlayback attaches it to
        // the new player.
        playerListener = PlayerListener(this)

        if (pipEnabled as Boolean) {
            pipActionButton?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener(PipClickListener(this, 1))
            }
            // The filter uses the same action string as the PendingIntents built in
            // buildPipActions, so taps on the picture-in-picture buttons reach this receiver.
            // RECEIVER_EXPORTED makes the receiver visible to broadcasts sent from outside the
            // app.
            ContextCompat.registerReceiver(
                this,
                pipReceiver as PipActionsReceiver,
                IntentFilter("kz.garroro.video_player.receiver.PipActionsReceiver#pip_mode_actions"),
                ContextCompat.RECEIVER_EXPORTED
            )
            receiverRegistered = true
        }

        startPlayback(url)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent without a url leaves current playback untouched. Otherwise the old player
        // is released before a new one replaces it.
        val url = intent.getStringExtra("kz.garroro.video_player.VideoPlayerActivity#url") ?: return
        player?.release()
        startPlayback(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        val position = getPositionSeconds()
        val duration = player?.getDuration()
        // Compares the whole-second position with the duration truncated to seconds. No player or
        // an unknown duration counts as not completed. Example: a position of 120500 ms and a
        // duration of 120900 ms give 120 >= 120, so completed is true.
        val completed = duration != null && duration != TIME_UNSET && getPositionSeconds() >= duration / 1000
        ViewUtils.currentSession?.let { session ->
            val video = session.video
            session.analytics.tracker().track(
                AnalyticsEvent(
                    session.params.values,
                    video.contentTitle,
                    video.contentCategory,
                    video.contentId,
                    position,
                    completed,
                    session.source
                )
            )
        }
        player?.release()
        playerListener?.let { player?.removeListener(it) }
        // Clearing the shared session stops later events from carrying this video's data.
        ViewUtils.currentSession = null
        if (receiverRegistered) {
            unregisterReceiver(pipReceiver as PipActionsReceiver)
        }
    }

    override fun onStop() {
        super.onStop()
        // If the activity stops while still in picture-in-picture, it finishes and removes its
        // task instead of staying in the background.
        if (isInPictureInPictureMode) {
            finishAndRemoveTask()
        }
    }

    fun startPlayback(url: String) {
        val binding = viewBinding
        try {
            val exoPlayerBuilder = ExoPlayerBuilder(this)
            player = exoPlayerBuilder.build()
            // 0 is Player.REPEAT_MODE_OFF, so playback stops at the end of the item.
            player?.setRepeatMode(0)
            player?.setMediaItem(MediaItem.fromUri(Uri.parse(url)))

            playerListener?.let { player?.addListener(it) }

            (binding.second as PlayerView).player = player
            // prepare starts loading the media item. Playback cannot begin until the player has
            // been prepared.
            player?.prepare()
            // start playing once audio focus has been requested
            player?.let {
                it.playWhenReady = true
            }
        } catch (e: Exception) {
            // Any setup failure is reported. The caller then receives result code -1, which is
            // Activity.RESULT_OK, with the failed marker under VIDEO_PLAYER_RESULT, so callers
            // must read the extra rather than the result code.
            ParcelHelpers.of(binding).onError(e)
            val intent = Intent().putExtra(
                VIDEO_PLAYER_RESULT,
                "kz.garroro.video_player.VideoPlayerActivity#videoPlayerResult.Failed"
            )
            setResult(-1, intent)
            finish()
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // With picture-in-picture disabled, this returns before calling super and sends no
        // analytics event.
        if (!(pipEnabled as Boolean)) return

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        (viewBinding.second as PlayerView).useController = !isInPictureInPictureMode

        // Player controls are hidden in the small window. Each transition reports the new screen
        // mode along with the position in whole seconds.
        if (isInPictureInPictureMode) {
            val position = getPositionSeconds()
            ViewUtils.currentSession?.let { session ->
                val video = session.video
                session.analytics.tracker().track(
                    AnalyticsEvent(
                        session.params.values,
                        video.contentTitle,
                        video.contentCategory,
                        video.contentId,
                        ScreenMode.PICTURE_IN_PICTURE,
                        position,
                        session.source
                    )
                )
            }
        } else {
            val position = getPositionSeconds()
            ViewUtils.currentSession?.let { session ->
                val video = session.video
                session.analytics.tracker().track(
                    AnalyticsEvent(
                        session.params.values,
                        video.contentTitle,
                        video.contentCategory,
                        video.contentId,
                        ScreenMode.FULL_SCREEN,
                        position,
                        session.source
                    )
                )
            }
        }
    }

    override fun onUserLeaveHint() {
        if (!(pipEnabled as Boolean)) return

        // The actions are built from the play state at the moment the user leaves, so the window
        // opens with a Pause button if the video is playing and Play otherwise.
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio)
            .setActions(buildPipActions())
            .build()
        enterPictureInPictureMode(params)
    }

    /**
     * Returns a single action. The control type is also used as the PendingIntent request code, so
     * the Play and Pause intents stay distinct. FLAG_UPDATE_CURRENT refreshes the extras of an
     * existing PendingIntent that has the same code.
     */
    fun buildPipActions(): List<RemoteAction> {
        val isPlaying = player?.isPlaying() == true
        val icon: Icon
        val title: String
        val playPauseAction: RemoteAction
        if (isPlaying) {
            icon = Icon.createWithResource(this, R.drawable.video_pause)
            title = "Pause"
            val resultCode = CONTROL_TYPE_PAUSE
            val intent = Intent("kz.garroro.video_player.receiver.PipActionsReceiver#pip_mode_actions")
            intent.putExtra("control_type", resultCode)
            playPauseAction = RemoteAction(
                icon,
                title,
                "Pause video",
                PendingIntent.getBroadcast(
                    this,
                    resultCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        } else {
            icon = Icon.createWithResource(this, R.drawable.video_play)
            title = "Play"
            val resultCode = CONTROL_TYPE_PLAY
            val intent = Intent("kz.garroro.video_player.receiver.PipActionsReceiver#pip_mode_actions")
            intent.putExtra("control_type", resultCode)
            playPauseAction = RemoteAction(
                icon,
                title,
                "Play video",
                PendingIntent.getBroadcast(
                    this,
                    resultCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        return listOf(playPauseAction)
    }

    companion object {
        /**
         * Sent as the control_type extra and used as request codes, so the two values must differ
         * to keep their PendingIntents apart.
         */
        private const val CONTROL_TYPE_PLAY = 81020241
        private const val CONTROL_TYPE_PAUSE = 81020242
        // player time value meaning "not known"
        private const val TIME_UNSET = -9223372036854775807L
        /**
         * Extra key read from the result intent that is set when playback setup fails.
         */
        const val VIDEO_PLAYER_RESULT = "kz.garroro.video_player.VideoPlayerActivity#videoPlayerResult"
    }
}
