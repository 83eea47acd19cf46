package app.model.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.ParcelCreator

/**
 * The state of a hint ([HintUiModel.state]); parcelled by name, branch 6 of ParcelCreator reads it
 * back with valueOf. UiHelpers.inputField builds the field's caption in the state matching the
 * field's: default, disabled, or error (with the error message as its text).
 */
enum class ClassifierType : Parcelable {
    DEFAULT,
    DISABLED,
    ERROR;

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
