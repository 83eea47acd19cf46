/*
 * Holds an audio item's display data and writes it as duration, amplitudes, progress, button state
 * and description. ModelParcelCreator kind 0 reads them back in that order.
 */
package parcel.models

import android.os.Parcel
import android.os.Parcelable

public data class PlainAudioUiModel(
    val duration: String,
    val amplitudes: List<Number>,
    val progress: Float,
    val audioButtonState: ParcelableEnum,
    val audioButtonContentDescription: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(duration)
        // the amplitude count, then each amplitude
        val iterator = amplitudes.also { dest.writeInt(it.size) }.iterator()
        while (iterator.hasNext()) {
            // Each amplitude is stored as an Int, so a value of 2.7 is written and read back as 2.
            dest.writeInt((iterator.next() as Number).toInt())
        }
        dest.writeFloat(progress)
        // The state writes itself in place with no null flag, and is read back directly by
        // ParcelableEnum.CREATOR.
        audioButtonState.writeToParcel(dest, flags)
        dest.writeString(audioButtonContentDescription)
    }

    public companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val CREATOR: Parcelable.Creator<PlainAudioUiModel> =
            ModelParcelCreator(0) as Parcelable.Creator<PlainAudioUiModel>
    }
}
