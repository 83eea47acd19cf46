package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.AudioMessage

/**
 * A request to play a chat voice message: what the audio row's button sends (app.callbacks.ClickHandler
 * kind 24, for a READY or PAUSED message) inside an ActionCommandC, and what VoicePlaybackHandler answers
 * by playing [action] and marking the item PLAYED.
 * Chosen parcel layout (DownloadAction's): no caller gives it. The first commit's AudioMessage actions
 * ItemActionF/G/H (written inline, app.history.ParcelCreator 18-20) may be this one, but nothing says which.
 */
class PlayAudioAction(
    val action: AudioMessage
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(action, flags)
    }

    override fun toString(): String = "PlayAudio(action=$action)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayAudioAction> = object : Parcelable.Creator<PlayAudioAction> {
            override fun createFromParcel(source: Parcel): PlayAudioAction =
                PlayAudioAction(source.readParcelable<AudioMessage>(PlayAudioAction::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<PlayAudioAction?> = arrayOfNulls(size)
        }
    }
}
