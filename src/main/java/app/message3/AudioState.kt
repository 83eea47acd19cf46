package app.message3

import android.os.Parcel
import android.os.Parcelable

/**
 * Where the playback of a voice message stands: READY until it is played, PLAYED once it has been
 * started, PAUSED while it is stopped part-way. [value] is the code the message's JSON carries
 * under "audio_state". Parcelled by name, so a constant is never renamed.
 */
enum class AudioState(val value: String) : Parcelable {
    READY("ready"),
    PLAYED("played"),
    PAUSED("paused");

    override fun describeContents(): Int = 0

    // Read back by ContentParcelCreator kind 0 with valueOf.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioState> = ContentParcelCreator(0)
    }
}
