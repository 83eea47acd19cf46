/*
 * Renders an audio message as a play button, a duration label, a waveform with playback progress
 * and a seek line. bindAttachment formats the duration, feeds the inverted amplitudes to the wave,
 * and wires long-click, play and tracking handlers so that play taps and wave tracking become
 * MessageAction events fired at the handler. It also installs the attachment's own completion and
 * update listeners, so later progress values redraw the wave without a new bind. handleState runs
 * last and picks the play button's icon and content description from the download status and the
 * playback state.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.audio

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.viewbinding.ViewBindings
import app.message3.AudioMessage
import app.message3.DownloadStatus
import attachments.PlaybackState
import com.google.firebase.messaging.p_2
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.audio.audiowave.AudioWaveView
import listactions.ListItemActions
import app.ui.messages.ViewLongClickListener
import messageactions.ActionHandler
import messageactions.MessageAction
import messageactions.fire
import viewext.revealIf
import viewext.showIf
import app.ui.bridge.ViewHost

class ChatAudioAttachmentWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), ViewHost<AudioMessage> {

    /**
     * Five children must exist, but only four are handed to the holder; the last lookup serves
     * purely as a presence check.
     */
    val binding: p_2 = run {
        LayoutInflater.from(context).inflate(2131558823, this)
        // Every child view of the layout is required; the id of the first missing one is reported
        var missingId = 2131361982
        val play = ViewBindings.findChildViewById<ImageView>(this, 2131361982)
        if (play != null) {
            missingId = 2131363700
            val seekLine = ViewBindings.findChildViewById<View>(this, 2131363700)
            if (seekLine != null) {
                missingId = 2131364190
                val duration = ViewBindings.findChildViewById<TextView>(this, 2131364190)
                if (duration != null) {
                    missingId = 2131364194
                    val wave = ViewBindings.findChildViewById<AudioWaveView>(this, 2131364194)
                    if (wave != null) {
                        missingId = 2131364195
                        if (ViewBindings.findChildViewById<ConstraintLayout>(this, 2131364195) != null) {
                            return@run p_2(this, play, seekLine, duration, wave, 12)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * A missing key, or a parcelable that isn't an AudioMessage, binds nothing.
     */
    override fun bindState(payload: Bundle, actions: ActionHandler) {
        (payload.getParcelable<Parcelable>("MessageListItem.PlainItem#ATTACHMENT") as? AudioMessage)?.let {
            bindAttachment(it, actions)
        }
    }

    override fun showState(item: AudioMessage, actions: ListItemActions) {
        bindAttachment(item, actions)
    }

    override fun asView(): View = binding.d as ChatAudioAttachmentWidget

    fun bindAttachment(
        attachment: AudioMessage,
        actions: ActionHandler
    ) {
        val binding = this.binding
        val root = binding.d as ChatAudioAttachmentWidget
        root.setOnLongClickListener(
            ViewLongClickListener(
                root,
                actions,
                null
            )
        )
        // The same flag drives the visibility helpers of both the seek line and the wave.
        val hasAmplitudes = attachment.amplitudes.isNotEmpty()
        val durationInMillis = attachment.duration
        // Integer division drops partial seconds. For example, 3_725_900 ms gives 3725 s, which is
        // 1 hour, 2 minutes and 5 seconds, printed as 01:02:05; 125_000 ms gives 0 hours and
        // prints as 02:05.
        val durationInSeconds = durationInMillis / 1000
        val hours = durationInSeconds / 3600
        val minutes = durationInSeconds % 3600 / 60
        val seconds = durationInSeconds % 60
        // Each part is zero-padded to two digits. The hours part is dropped entirely at zero,
        // while minutes and seconds fall back to 00. A negative duration matches no positive range
        // and prints as 00:00.
        val hoursText = when (hours) {
            in 1L..9L -> "0$hours:"
            in 10L..Long.MAX_VALUE -> "$hours:"
            else -> ""
        }
        val minutesText = when (minutes) {
            in 1L..9L -> "0$minutes:"
            in 10L..Long.MAX_VALUE -> "$minutes:"
            else -> "00:"
        }
        val secondsText = when (seconds) {
            in 1L..9L -> "0$seconds"
            in 10L..Long.MAX_VALUE -> "$seconds"
            else -> "00"
        }
        (binding.p as TextView).text = hoursText + minutesText + secondsText
        val seekLine = binding.i as View
        seekLine.showIf { hasAmplitudes }
        val wave = binding.v as AudioWaveView
        wave.revealIf { hasAmplitudes }
        wave.alpha = if (attachment.status == DownloadStatus.UPLOADING) 0.5f else 1.0f
        // Amplitudes are stored bit-inverted
        val amplitudes = attachment.amplitudes.map { it.inv().toByte() }
        wave.setScaledData(amplitudes.toByteArray())
        wave.setExpansionDuration(durationInMillis)
        wave.setProgress(attachment.progress)
        // The value passed to the tracking callback is forwarded unchanged as the new position in
        // OnMoveProgress.
        wave.setOnStartTracking {
            fire(actions, MessageAction.OnMoveProgress(attachment, it))
        }
        // These listeners are stored on the attachment object, so each bind replaces any pair set
        // by an earlier bind of the same item. On completion, a progress of 0.0f is reported
        // through the handler.
        attachment.completionListener = {
            fire(actions, MessageAction.OnProgressUpdate(attachment, 0.0f))
        }
        // Progress pushed by the attachment goes straight to the wave, with no new bind needed.
        attachment.updateListener = { progress ->
            (binding.v as AudioWaveView).setProgress(progress)
        }
        val play = binding.e as ImageView
        play.setOnClickListener {
            fire(actions, MessageAction.OnClickPlay(attachment))
        }
        // The icon is chosen after the listeners are in place, from the status as it stands at
        // bind time.
        handleState(attachment, binding)
    }

    private fun handleState(
        attachment: AudioMessage,
        binding: p_2
    ) {
        val play = binding.e as ImageView
        when (attachment.status) {
            DownloadStatus.UPLOADING -> {
                // While uploading, the icon follows playback: one icon and description for
                // PLAYING, and another for every other playback state.
                when (attachment.state) {
                    PlaybackState.PLAYING -> {
                        play.contentDescription = context.getString(2131953041)
                        play.setImageResource(2131231449)
                    }

                    else -> {
                        play.contentDescription = context.getString(2131953042)
                        play.setImageResource(2131231450)
                    }
                }
            }

            DownloadStatus.DOWNLOADING -> {
                play.contentDescription = context.getString(2131953049)
                // create returns null when the drawable can't be inflated; in that case the image
                // is cleared and the !! below throws.
                val loadingAnimated = AnimatedVectorDrawableCompat.create(context, 2131231451)
                play.setImageDrawable(loadingAnimated)
                loadingAnimated!!.start()
            }

            else -> {
                // Any status other than UPLOADING and DOWNLOADING shows this same icon and
                // description.
                play.contentDescription = context.getString(2131953038)
                play.setImageResource(2131231448)
            }
        }
    }

    companion object {
        /**
         * The widget's class marker that BooleanLambda kinds 7 and 8 read before they hand back their
         * flag (a static read that loads this class), like ChatInputFieldWidget.IDLE_STATE.
         */
        @JvmField
        val defaultOffset = 0
    }
}
