package app.model.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.ParcelCreator

/**
 * The state of a hint ([HintUiModel.state]); parcelled by name, branch 6 of ParcelCreator reads it
 * back with valueOf. No caller names a state, so no constant is written yet.
 */
enum class ClassifierType : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ClassifierType> = ParcelCreator<ClassifierType>(6) as Parcelable.Creator<ClassifierType>
    }
}
