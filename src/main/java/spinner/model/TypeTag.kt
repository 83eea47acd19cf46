package spinner.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * The colour of a design-system spinner ([Spinner2UiModel.color]), chosen from the button style.
 * Parcelled by name.
 */
enum class TypeTag : Parcelable {
    WHITE,
    BLUE,
    RED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeTag> = ParcelableCreators(8) as Parcelable.Creator<TypeTag>
    }
}
