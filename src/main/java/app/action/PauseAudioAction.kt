package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.AudioMessage

/**
 * A request to pause a playing chat voice message: what the audio row's button sends
 * (app.callbacks.ClickHandler kind 24, for a PLAYED message) inside an ActionCommandC, and what
 * VoicePlaybackHandler answers by pausing the player and marking the item PAUSED at its position.
 * Chosen parcel layout (DownloadAction's): no caller gives it. The first commit's AudioMessage actions
 * ItemActionF/G/H (written inline, app.history.ParcelCreator 18-20) may be this one, but nothing says which.
 */
class PauseAudioAction(
    val action: AudioMessage
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(action, flags)
    }

    override fun toString(): String = "PauseAudio(action=$action)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PauseAudioAction> = object : Parcelable.Creator<PauseAudioAction> {
            override fun createFromParcel(source: Parcel): PauseAudioAction =
                PauseAudioAction(source.readParcelable<AudioMessage>(PauseAudioAction::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<PauseAudioAction?> = arrayOfNulls(size)
        }
    }
}
