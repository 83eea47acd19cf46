/*
 * Holds an audio attachment with its duration, amplitude samples, playback state and progress, and
 * flattens it to and from an Android Parcel. writeToParcel and CREATOR must handle the fields in
 * the same order. The listeners and channel are declared outside the constructor, so copies made
 * by the with* methods get fresh defaults and the parcel never carries them.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.flow.MutableSharedFlow as EventFlow
import app.input.FlowFactory

data class AudioMessage(
    override val url: String?,
    override val uri: String?,
    override val status: DownloadStatus?,
    val duration: Long,
    val amplitudes: List<Int>,
    val state: AudioState,
    var progress: Int
) : Attachment2(AttachmentType.AUDIO) {

    /**
     * By default each reported value is stored into progress, which is a constructor property and
     * so also changes equals and hashCode.
     */
    var updateListener: (Int) -> Unit = { progress = it }
    var completionListener: () -> Unit = {}
    var channel: EventFlow<Unit> = FlowFactory.create(extraBufferCapacity = 1)

    override fun withStatus(status: DownloadStatus) = copy(status = status)

    override fun withUri(uri: String?) = copy(uri = uri)

    override fun withUrl(url: String?) = copy(url = url)

    override fun toString(): String =
        "Audio(url=$url, uri=$uri, status=$status, duration=$duration, amplitudes=$amplitudes, " +
            "state=$state, progress=$progress)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(url)
            writeString(uri)
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(status.name)
            }
            writeLong(duration)
            // Amplitudes go out as a count followed by each value, e.g. [3, 7] becomes 2, 3, 7;
            // the reader repeats that count to rebuild the list.
            writeInt(amplitudes.size)
            amplitudes.forEach {
                writeInt(it)
            }
            state.writeToParcel(parcel, flags)
            writeInt(progress)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AudioMessage> {
        override fun createFromParcel(parcel: Parcel): AudioMessage {
            with(parcel) {
                return AudioMessage(
                    url = readString(),
                    uri = readString(),
                    status = if (readInt() == 0) null else DownloadStatus.valueOf(readString()!!),
                    duration = readLong(),
                    amplitudes = mutableListOf<Int>().apply { repeat(readInt()) { add(readInt()) } },
                    state = AudioState.CREATOR.createFromParcel(parcel),
                    progress = readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<AudioMessage?> = arrayOfNulls(size)
    }
}
