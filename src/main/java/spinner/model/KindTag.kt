package spinner.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * The size of a design-system spinner ([Spinner2UiModel.size]): S in a large button, XS elsewhere.
 * Parcelled by name.
 */
enum class KindTag : Parcelable {
    S,
    XS;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KindTag> = ParcelableCreators(9) as Parcelable.Creator<KindTag>
    }
}
