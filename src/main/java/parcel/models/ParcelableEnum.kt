package parcel.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel4.ParcelFactory

/**
 * The state of an audio message's button ([PlainAudioUiModel.audioButtonState]); parcelled by name.
 */
enum class ParcelableEnum : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableEnum> = ParcelFactory(29) as Parcelable.Creator<ParcelableEnum>
    }
}
